/*
 * Displays one task card: its icon, title, a completed/target count and a progress bar sized to
 * that ratio. The button has three states: go to the task, collect coins, or done. On each bind,
 * updateViews stores the card's TaskBean and calls refreshView, which derives every widget state
 * from the completed number and a persisted "reward claimed" flag. A tap on the card or the button
 * goes through clickItem. An unfinished task sends a navigation code to the listener, while a
 * finished one marks the reward claimed, shows a reward dialog and refreshes. While coins can be
 * collected, the button pulses through an AnimatorSet that restarts itself as long as isShouldAnni
 * is true and the button is attached to a window.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.free.pro.knife.flippy.bounty.master.base.listener.DataResponseListener;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.TaskGoConst;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.TaskInfoConst;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskModule.TaskBean;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard.TaskTypeCard;
import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.TaskPbView;

import free.pro.knife.flippy.bounty.master.R;

public class LKTaskInfoViewHolder extends BaseViewHolder<TaskTypeCard> implements View.OnClickListener {

    private ImageView taskBg;
    private ImageView taskIcon;
    private TextView taskTitle;
    private TaskPbView taskPb;
    private TextView taskContent;
    private CheckBox chxEarn;

    private TaskBean taskBean;
    private AnimatorSet animatorSet;
    private ObjectAnimator coinScaleY;
    private ObjectAnimator coinScaleX;

    private int taskId = 0;
    private int allComNum = 0;
    private boolean isCanGetCoin = false;
    /**
     * Shared between refreshView, the end listener of the animator set and the attach listener,
     * this flag decides whether the pulse keeps looping.
     */
    private boolean isShouldAnni = false;
    private boolean mIsBonusShow;
    private DataResponseListener mDataResponseListener;

    private LKTaskInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.task_item);
    }

    public LKTaskInfoViewHolder(ViewGroup parent, DataResponseListener listener, boolean isBonusShow) {
        // The superclass constructor has already run initViews by this point, so the listener and
        // flag are set only after the views are found.
        super(parent, R.layout.task_item);
        mDataResponseListener = listener;
        mIsBonusShow = isBonusShow;
    }

    @Override
    protected void initViews() {
        taskBg = findViewById(R.id.task_bg);
        taskIcon = findViewById(R.id.task_icon);
        taskTitle = findViewById(R.id.task_title);
        taskPb = findViewById(R.id.task_pb);
        taskContent = findViewById(R.id.task_content);
        chxEarn = findViewById(R.id.btn_earn);
        // The end listener stops looping when the button leaves the window. This listener restarts
        // the pulse when a recycled view comes back, provided the button is still in the collect
        // state.
        chxEarn.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (isShouldAnni && animatorSet != null && !animatorSet.isStarted()) {
                    animatorSet.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void updateViews(TaskTypeCard taskTypeCard, int position) {
        taskBean = taskTypeCard.getTaskBean();
        // Holders are reused across positions, so refreshView resets every widget on each bind
        // instead of relying on earlier state.
        refreshView();
        taskBg.setOnClickListener(this);
        chxEarn.setOnClickListener(this);
    }

    /**
     * The match ignores case, so "WIN_BOSS_FIGHT" also gives 3. Any code not listed here gets a
     * target of 3.
     */
    private int getTaskTargetNum() {
        String code = taskBean.getTaskCode();
        if (TaskInfoConst.WinBossFight.equalsIgnoreCase(code)) {
            return 3;
        }
        if (TaskInfoConst.ReviveThreeTimes.equalsIgnoreCase(code)) {
            return 3;
        }
        if (TaskInfoConst.CompleteTenLevels.equalsIgnoreCase(code)) {
            return 10;
        }
        if (TaskInfoConst.CompleteTwoCashLevel.equalsIgnoreCase(code)) {
            return 2;
        }
        if (TaskInfoConst.CompleteTwentyLevel.equalsIgnoreCase(code)) {
            return 20;
        }
        if (TaskInfoConst.LuckySpinTenTimes.equalsIgnoreCase(code)) {
            return 10;
        }
        return 3;
    }

    private void goToDiffTask() {
        // The lucky spin task goes to the lucky screen and every other task goes home. The
        // statistic is logged even when no listener is set.
        final String code = taskBean.getTaskCode();
        if (TaskInfoConst.LuckySpinTenTimes.equalsIgnoreCase(code)) {
            if (mDataResponseListener != null) {
                mDataResponseListener.showDiffStatus(TaskGoConst.GO_TO_LUCKY);
            }
        } else {
            if (mDataResponseListener != null) {
                mDataResponseListener.showDiffStatus(TaskGoConst.GO_TO_HOME);
            }

        }
        StatisticsManager.setStatWithInfo("task_btn_go_click", code);
    }

    private float getTaskRealValue(int type) {
        return -1;
    }


    private String formatTaskValue(int value) {
        return "";
    }


    private void changeTaskStatus() {
    }

    private void showNewUserOpenDialog() {
    }

    private void clickItem() {
        // The task is finished once its completed number reaches the target; the allComNum
        // argument is not used.
        if (isCom(allComNum)) {
            showDiffDialog();
        } else {
            goToDiffTask();
        }
    }

    private void showDialog() {
        // The bonus flag decides which task reward RewardManager returns.
        LKRewardBean taskReward = RewardManager.getInstance().getTaskReward(mIsBonusShow);
        LKRewardDialog dialog = new LKRewardDialog(getContext(), taskReward);
        dialog.show();

    }

    private String getDefaultName(TaskBean taskBean) {
        // The claim flag is stored under the upper-cased task code, so "win_boss_fight" is stored
        // as "WIN_BOSS_FIGHT".
        return taskBean.getTaskCode().toUpperCase();
    }

    private boolean hasRewardGet() {
        String code = getDefaultName(taskBean);
        return SharedPreferencesDataManager.getInstance().getBoolean(code, false);
    }

    private void showDiffDialog() {
        if (!hasRewardGet()) {
            String code = getDefaultName(taskBean);
            // The flag is stored before the dialog opens, so a second tap does nothing. The
            // following refreshView then sees it and switches the button to the done state.
            SharedPreferencesDataManager.getInstance().putBoolean(code, true);
            showDialog();
            refreshView();
            StatisticsManager.setStatWithInfo("task_btn_get_click", taskBean.getTaskCode());
        }
    }

    private void refreshView() {
        int taskNum = getTaskTargetNum();
        Glide.with(getContext()).load(taskBean.getIcon()).into(taskIcon);

        String taskName = taskBean.getTitle();
        taskTitle.setText(taskName);
        int comNum = taskBean.getCompletedNumber();
        // The count is capped at the target for display; for example, 5 completed out of a target
        // of 3 shows "3/3".
        if (comNum > getTaskTargetNum()) {
            comNum = getTaskTargetNum();
        }
        String comNumStr = comNum + "";
        String allNumStr = taskNum + "";
        String content = comNumStr + "/" + allNumStr;
        taskContent.setText(content);
        // Casting before the division keeps the fraction. For example, 1/10 of 117dp is 11.7dp,
        // which is under the 14dp minimum below, so the bar is widened to 14dp. A count of 0 gives
        // 0 and hides the bar.
        float len = (float) comNum / taskNum * DisplayUtils.dip2px(getContext(), 117);

        ViewGroup.LayoutParams params = taskPb.getLayoutParams();
        if (len == 0) {
            taskPb.setVisibility(View.GONE);
        } else if (len < DisplayUtils.dip2px(getContext(), 14)) {
            len = DisplayUtils.dip2px(getContext(), 14);
            taskPb.setVisibility(View.VISIBLE);
        } else {
            taskPb.setVisibility(View.VISIBLE);
        }
        params.width = (int) len;
        taskPb.setLayoutParams(params);
        // 0/3, go to tasks
        if (comNum < taskNum) {
            chxEarn.setEnabled(true);
            chxEarn.setBackgroundResource(R.drawable.task_bg_go);
            chxEarn.setText(getContext().getString(R.string.task_goto_com));
            chxEarn.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            btnGetAnni(false);
        } else {
            if (hasRewardGet()) {
                // done
                chxEarn.setEnabled(false);
                chxEarn.setBackgroundResource(R.drawable.task_bg_done);
                chxEarn.setText(getContext().getString(R.string.task_completed));
                chxEarn.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                btnGetAnni(false);
            } else {
                // get coins
                chxEarn.setEnabled(true);
                chxEarn.setBackgroundResource(R.drawable.task_bg_get);
                chxEarn.setText(getContext().getString(R.string.task_goto_get_coin));
                chxEarn.setTextColor(getContext().getResources().getColor(R.color.task_get));
                // Each refresh in the collect state builds new animators for the current button.
                // btnGetAnni then sets the flag that keeps the loop running after the first 1000ms
                // pass.
                initAnni();
                btnGetAnni(true);
            }

        }
    }

    /**
     * One pass scales up for 500ms and back for 500ms. The end listener restarts the set while
     * isShouldAnni is true and the button is in a window, so the button pulses continuously.
     */
    private void initAnni() {
        coinScaleX = ObjectAnimator.ofFloat(chxEarn, "scaleX", 0.95f, 1.05f);
        coinScaleX.setRepeatMode(ValueAnimator.REVERSE);
        coinScaleX.setDuration(500);
        // One repeat in reverse mode gives 0.95 to 1.05 and back to 0.95, which is the 1000ms pass
        // described above.
        coinScaleX.setRepeatCount(1);
        coinScaleY = ObjectAnimator.ofFloat(chxEarn, "scaleY", 0.95f, 1.05f);
        coinScaleY.setRepeatMode(ValueAnimator.REVERSE);
        coinScaleY.setDuration(500);
        coinScaleY.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(coinScaleX).with(coinScaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShouldAnni && chxEarn.isAttachedToWindow()) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    private void btnGetAnni(boolean isAnni) {
        // The flag is set first so that the end callbacks fired by the cancel and end calls below
        // see false and do not restart the loop.
        isShouldAnni = isAnni;
        if (isAnni) {
            if (animatorSet != null) {
                animatorSet.start();
            }
        } else {
            if (animatorSet != null && chxEarn != null) {
                coinScaleX.cancel();
                coinScaleY.cancel();
                animatorSet.cancel();

                coinScaleX.end();
                coinScaleY.end();
                animatorSet.end();
                // A stopped pulse can leave the button scaled, so this short animation returns it
                // to normal size.
                chxEarn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
            }
        }
    }

    private boolean isCom(int allComNum) {
        return taskBean.getCompletedNumber() >= getTaskTargetNum();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the button and the card background have this holder as their click listener, set in
        // updateViews, and both lead to the same handling.
        if (id == R.id.btn_earn) {
            clickItem();
        } else if (id == R.id.task_bg) {
            clickItem();
        }

    }
}
