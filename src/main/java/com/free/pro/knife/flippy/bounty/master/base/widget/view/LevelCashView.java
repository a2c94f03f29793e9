package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.LevelCashConst;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;

import free.pro.knife.flippy.bounty.master.R;

/**
 * One level reward of the task screen, at level 5, 15, 25, 35 or 50 (index 0..4). Status 1
 * reached and not taken (a tap takes it), 2 not reached, 3 taken; isCurrent marks the one taken
 * last. The reward shows as cash when the bonus is on, else as apples.
 */
public class LevelCashView extends TextView implements View.OnClickListener {

    private static final int[] LEVELS = {5, 15, 25, 35, 50};

    private int mStatus = 2;
    private int mIndex;
    private boolean mIsBonusShow = false;
    private onClickListener mListener;

    public LevelCashView(Context context) {
        this(context, null);
    }

    public LevelCashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.lk_text_light));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setOnClickListener(this);
    }

    public void setStatus(int status, int index, boolean isCurrent, onClickListener listener, boolean isBonusShow) {
        mIsBonusShow = isBonusShow;
        setStatus(status, index, isCurrent, listener);
    }

    /**
     * Keeps the isBonusShow of the last 5-argument call (false before any).
     */
    public void setStatus(int status, int index, boolean isCurrent, onClickListener listener) {
        mStatus = status;
        mIndex = index;
        mListener = listener;
        int state;
        if (status == 1) {
            state = R.string.lk_state_open;
            setBackgroundResource(R.drawable.lk_box_open);
        } else if (status == 3) {
            state = isCurrent ? R.string.lk_state_last : R.string.lk_state_taken;
            setBackgroundResource(isCurrent ? R.drawable.lk_box_last : R.drawable.lk_box_taken);
        } else {
            state = R.string.lk_state_locked;
            setBackgroundResource(R.drawable.lk_box_locked);
        }
        setText(getResources().getString(R.string.lk_cash_level, LEVELS[index]) + "\n"
                + getResources().getString(mIsBonusShow ? R.string.lk_reward_cash : R.string.lk_reward_apple) + "\n"
                + getResources().getString(state));
    }

    public void removeClickListener() {
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        onClickListener listener = mListener;
        if (mStatus != 1 || listener == null) {
            return;
        }
        // Same flag as UnityTool.setLevelRewardGotLK(index).
        SharedPreferencesDataManager.getInstance().putBoolean("key_task_reward_level_" + mIndex, true);
        SharedPreferencesDataManager.getInstance().putInt("key_cash_has_got_index", mIndex);
        listener.onLayoutAction(LevelCashConst.CASH_CLICK);
        listener.onLayoutAction(LevelCashConst.CASH_REFRESH);
    }

    public interface onClickListener {
        void onLayoutAction(int eventCode);
    }
}
