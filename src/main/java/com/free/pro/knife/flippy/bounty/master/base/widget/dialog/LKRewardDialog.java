/*
 * Full-screen reward popup: from a reward bean it shows either an apple count or a currency
 * amount, and sends the matching add message to Unity through UnitySendMessage. It plays an
 * endless rotation on the light behind the icon and a repeating pulse on the icon. It closes
 * itself about 3 seconds after construction if still showing, or earlier on Back. The
 * constructor's order matters, because initView must find the views before initData and the
 * animations use them.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.pro.knife.flippy.bounty.master.base.reward.LKAppleBeanLK;
import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.util.TaskManager;
import com.free.pro.knife.flippy.bounty.master.base.util.ToolUtil;
import com.unity3d.player.UnityPlayer;

import free.pro.knife.flippy.bounty.master.R;

public class LKRewardDialog extends Dialog {
    private LKRewardBean mLKRewardBean;
    public Context mContext;
    private TextView rewardContent;
    private ImageView rewardIcon;
    private ImageView rewardLight;
    RotateAnimation animation;

    private AnimatorSet animatorSet;
    private ObjectAnimator coinScaleX;
    private ObjectAnimator coinScaleY;

    /**
     * The bean is assigned after initView but before initData, which reads it. The window is
     * stretched to match the parent in both directions.
     */
    public LKRewardDialog(Context context, LKRewardBean lkRewardBean) {
        super(context, R.style.reward_dialog);
        mContext = context;
        View v = initLayout(LayoutInflater.from(mContext));
        setContentView(v);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        mLKRewardBean = lkRewardBean;
        initData();
        startAnni();
        startIconAnni();
    }

    private View initLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(getLayoutResources(), null);
    }

    protected int getLayoutResources() {
        return R.layout.dialog_reward;
    }

    protected void initView() {
        setCanceledOnTouchOutside(false);
        rewardContent = findViewById(R.id.reward_content);
        rewardContent.setTypeface(ToolUtil.getTypeFaceSwiss(getContext()));
        rewardLight = findViewById(R.id.reward_light);
        rewardIcon = findViewById(R.id.reward_type_icon);

    }

    private void initData() {
        // A null bean leaves the text and icon as the layout defines them and sends nothing to
        // Unity.
        if (mLKRewardBean != null) {
            String showContent;
            if (mLKRewardBean instanceof LKAppleBeanLK) {
                // For apples the value is cast to int, so any fraction is dropped from both the
                // text and the Unity message. Money keeps the raw value, prefixed with "+" and the
                // stored current_symbol, which defaults to "$".
                showContent = "x " + (int) mLKRewardBean.getCashValue();
                rewardIcon.setImageResource(R.drawable.reward_apple);
                // The reward is reported to Unity here, during construction, whether or not the
                // dialog is later shown.
                UnityPlayer.UnitySendMessage("Messenger", "AddApple", String.valueOf((int) mLKRewardBean.getCashValue()));
            } else {
                showContent = "+" + SharedPreferencesDataManager.getInstance().getString("current_symbol", "$") + mLKRewardBean.getCashValue();
                rewardIcon.setImageResource(R.drawable.reward_money);
                UnityPlayer.UnitySendMessage("Messenger", "AddMoney", String.valueOf(mLKRewardBean.getCashValue()));

            }
            rewardContent.setText(showContent);
        }
    }


    // 弹窗仍在Activity上显示时关闭
    private void checkDialogAttachForDismiss() {
        if (isShowing()) {
            // getContext() is cast to ContextWrapper and unwrapped one level, and dismissal
            // happens only when that base context is an Activity. A dialog built on any other
            // context type is left open by this check.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    dismiss();
                } else {
                    dismiss();
                }
            }
        }
    }

    private void startAnni() {
        // The rotation runs from 0 to 359 degrees about the view's centre every 3000 ms, linear
        // and repeated Integer.MAX_VALUE times, so the spin is effectively endless.
        animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);// 设置动画持续时间
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setFillAfter(true);
        rewardLight.startAnimation(animation);

        // The auto-close is scheduled from the constructor, so the 3 s count starts at
        // construction, not at show(). If the dialog is not showing by then, the check does
        // nothing.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                checkDialogAttachForDismiss();
            }
        }, 3000);

    }

    private void startIconAnni() {
        // Each axis scales from 0.95 to 1.05 over 500 ms and back once (repeat count 1 with
        // REVERSE), so one run of the set lasts about 1000 ms.
        coinScaleX = ObjectAnimator.ofFloat(rewardIcon, "scaleX", 0.95f, 1.05f);
        coinScaleX.setRepeatMode(ValueAnimator.REVERSE);
        coinScaleX.setDuration(500);
        coinScaleX.setRepeatCount(1);

        coinScaleY = ObjectAnimator.ofFloat(rewardIcon, "scaleY", 0.95f, 1.05f);
        coinScaleY.setRepeatMode(ValueAnimator.REVERSE);
        coinScaleY.setDuration(500);
        coinScaleY.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(coinScaleX).with(coinScaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting on end makes the pulse loop while the dialog shows.
                if (isShowing()) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses at once and returns false, independent of the 3 s timer. A later timer
        // run then finds isShowing false and skips the dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
