package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import free.pro.knife.flippy.bounty.master.R;

/**
 * One level reward of the task screen, at level 5, 15, 25, 35 or 50 (index 0..4); isCurrent marks
 * the one taken last. Its flag is the one UnityTool.setLevelRewardGotLK(index) sets. The reward
 * shows as cash when the bonus is on, else as apples.
 */
public class LevelCashView extends RewardStepView {

    /**
     * The index picks from this table, so anything outside 0..4 throws.
     */
    private static final int[] LEVELS = {5, 15, 25, 35, 50};

    private boolean mIsBonusShow = false;

    public LevelCashView(Context context) {
        this(context, null);
    }

    public LevelCashView(Context context, AttributeSet attrs) {
        // Text is 11 sp. Each taken flag is key_task_reward_level_ plus the index, and the last
        // taken index goes in key_cash_has_got_index.
        super(context, attrs, 11, "key_task_reward_level_", "key_cash_has_got_index");
    }

    public void setStatus(int status, int index, boolean isCurrent, onClickListener listener, boolean isBonusShow) {
        mIsBonusShow = isBonusShow;
        setStatus(status, index, isCurrent, listener);
    }

    /**
     * Keeps the isBonusShow of the last 5-argument call (false before any).
     */
    public void setStatus(int status, int index, boolean isCurrent, onClickListener listener) {
        // A null listener leaves the step untappable. For example, index 2 shows the level 25
        // line, then cash or apples.
        showStatus(status, index, isCurrent, listener == null ? null : listener::onLayoutAction,
                getResources().getString(R.string.lk_cash_level, LEVELS[index]) + "\n"
                        + getResources().getString(mIsBonusShow ? R.string.lk_reward_cash : R.string.lk_reward_apple));
    }

    public interface onClickListener {
        void onLayoutAction(int eventCode);
    }
}
