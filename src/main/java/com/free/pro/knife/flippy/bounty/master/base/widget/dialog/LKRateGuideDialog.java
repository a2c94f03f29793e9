/*
 * Five-star rating prompt: tapping a star fills that many stars, then after 500 ms one to three
 * stars replace this dialog with LKRateFeedbackDialog. Four or five stars instead clear
 * key_rate_should_show, finish through the listener and open the store listing. Only the first
 * star tap is acted on, and later taps are ignored. initView, run from the BaseDialog constructor,
 * counts each construction in shared preferences and stores its time.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.pro.knife.flippy.bounty.master.base.listener.RateDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.PackageUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.ToastUtils;

import free.pro.knife.flippy.bounty.master.R;

import java.lang.ref.WeakReference;

public class LKRateGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These are the message codes that RateHandler.handleMessage switches on.
     */
    public static final int GO_TO_FEEDBACK = 1;
    public static final int GO_TO_SHOW_GP = 2;

    public RateHandler mHandler;

    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    /**
     * This flag is set on the first click and never cleared, so the star choice is final for this
     * instance. Its initializer runs after the BaseDialog constructor, which is harmless because
     * initView does not touch it.
     */
    private boolean hasNextShowDialog = false;
    private RateDialogListener mListener;

    private LKRateGuideDialog(Context context) {
        super(context);
    }

    /**
     * mListener is assigned after initView has run, so it is read only later, in the click, key
     * and delayed callbacks.
     */
    public LKRateGuideDialog(Context context, RateDialogListener listener) {
        this(context);
        this.mListener = listener;
    }

    @Override
    protected int getLayoutResources() {
        return R.layout.dialog_rate_guide;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout cl = findViewById(R.id.dialog_all);
        DisplayUtils.getScreenWidth(mContext);
        // The dialog body is given a fixed 252 by 176 dp size; the cast assumes its parent
        // supplies FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cl.getLayoutParams();
        layoutParams.width = DisplayUtils.dip2px(mContext, 252f);
        layoutParams.height = DisplayUtils.dip2px(mContext, 176f);

        mStar1 = findViewById(R.id.rate_confirm_start1);
        mStar2 = findViewById(R.id.rate_confirm_start2);
        mStar3 = findViewById(R.id.rate_confirm_start3);
        mStar4 = findViewById(R.id.rate_confirm_start4);
        mStar5 = findViewById(R.id.rate_confirm_start5);

        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);

        // The handler is created during construction, so goToFeedback and goToGP find it non-null
        // on the first tap.
        mHandler = new RateHandler(this);

        // The show count is read and written back incremented (e.g. 0 becomes 1 the first time),
        // along with the current time in ms; this happens at construction, not when show() is
        // called.
        int showTimes = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        SharedPreferencesDataManager.getInstance().putInt("key_rate_show_times", showTimes + 1);

        SharedPreferencesDataManager.getInstance().putLong("key_rate_pre_show_time", System.currentTimeMillis());
        StatisticsManager.setStatWithInfo("rate_dialog_show");
    }

    @Override
    public void onClick(View view) {
        if (hasNextShowDialog) {
            return;
        }
        hasNextShowDialog = true;
        // Stars one to three lead to feedback, four and five to the store.
        switch (view.getId()) {
            case R.id.rate_confirm_start1:
                showStar(1);
                goToFeedback();
                break;
            case R.id.rate_confirm_start2:
                showStar(2);
                goToFeedback();
                break;
            case R.id.rate_confirm_start3:
                showStar(3);
                goToFeedback();
                break;
            case R.id.rate_confirm_start4:
                showStar(4);
                goToGP();
                break;
            case R.id.rate_confirm_start5:
                showStar(5);

                goToGP();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes through the listener and dismisses, without the context check the
        // feedback dialog uses, and it returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mListener != null) {
                mListener.finish(true);
            }
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The thresholds are cumulative, so num 3 fills stars 1 to 3. Stars are only ever set to the
     * selected image and never reset, and num 0 or less changes none.
     */
    private void showStar(int num) {
        if (num > 0) {
            mStar1.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 1) {
            mStar2.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 2) {
            mStar3.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 3) {
            mStar4.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 4) {
            mStar5.setImageResource(R.drawable.rate_guide_star_select);
        }
    }

    /**
     * After 500 ms this dialog is dismissed and a feedback dialog is built on the same context
     * with the same listener. The listener is not finished here; the feedback dialog finishes it
     * on its own cancel, back or successful submit.
     */
    private void goToFeedback() {
        StatisticsManager.setStatWithInfo("rate_low_click");
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    LKRateFeedbackDialog dialog;
                    if (mListener != null) {
                        dialog = new LKRateFeedbackDialog(getContext(), mListener);
                    } else {
                        dialog = new LKRateFeedbackDialog(getContext());
                    }
                    dialog.show();
                }
            }, 500);
        }
    }

    /**
     * key_rate_should_show is written false at once, before the 500 ms delay, so it is stored even
     * if the runnable never runs. The delayed step finishes the listener, dismisses, and hands
     * both the market URI and the web URL to PackageUtil.goToMarketOrBrowser, showing a toast when
     * that returns false.
     */
    private void goToGP() {
        StatisticsManager.setStatWithInfo("rate_high_show");
        if (mHandler == null) {
            return;
        }
        SharedPreferencesDataManager.getInstance().putBoolean("key_rate_should_show", false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.finish(true);
                }
                dismiss();
                String packageName = "free.pro.knife.flippy.bounty.master";
                String uri = "market://details?id=" + packageName;
                String webUri = "https://play.google.com/store/apps/details?id=" + packageName;
                if (!PackageUtil.goToMarketOrBrowser(mContext, uri, webUri)) {
                    ToastUtils.showBottomShortToast(R.string.no_googlemarket_tip);
                }
            }
        }, 500);
    }


    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so the dialog
     * must be built on a thread that has one. The dialog is held only through a WeakReference.
     */
    private static class RateHandler extends Handler {

        private WeakReference<LKRateGuideDialog> weakReference;

        public RateHandler(LKRateGuideDialog dialog) {
            this.weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_TO_FEEDBACK:
                    if (weakReference != null) {
                        if (null != weakReference.get()) {

                        }
                    }
                    break;
                case GO_TO_SHOW_GP:
                    if (weakReference != null) {
                        if (null != weakReference.get()) {

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
