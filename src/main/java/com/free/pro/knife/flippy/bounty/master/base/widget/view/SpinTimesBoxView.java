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
 * One reward box of the lucky wheel, reached at (index + 1) * 5 spins. Status 1 reached and not
 * taken (a tap takes it), 2 not reached, 3 taken; isBonus marks the box taken last.
 */
public class SpinTimesBoxView extends TextView implements View.OnClickListener {

    private int mStatus = 2;
    private int mIndex;
    private onClickListener mListener;

    public SpinTimesBoxView(Context context) {
        this(context, null);
    }

    public SpinTimesBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.lk_text_light));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setOnClickListener(this);
    }

    public void setStatus(int status, int index, boolean isBonus, onClickListener listener) {
        mStatus = status;
        mIndex = index;
        mListener = listener;
        String spins = getResources().getString(R.string.lk_box_spins, (index + 1) * 5);
        int state;
        if (status == 1) {
            state = R.string.lk_state_open;
            setBackgroundResource(R.drawable.lk_box_open);
        } else if (status == 3) {
            state = isBonus ? R.string.lk_state_last : R.string.lk_state_taken;
            setBackgroundResource(isBonus ? R.drawable.lk_box_last : R.drawable.lk_box_taken);
        } else {
            state = R.string.lk_state_locked;
            setBackgroundResource(R.drawable.lk_box_locked);
        }
        setText(spins + "\n" + getResources().getString(state));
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
        SharedPreferencesDataManager.getInstance().putBoolean("key_lucky_reward_level_" + mIndex, true);
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_has_got_index", mIndex);
        listener.onLayoutAction(LevelCashConst.CASH_CLICK);
        listener.onLayoutAction(LevelCashConst.CASH_REFRESH);
    }

    public interface onClickListener {
        void onLayoutAction(int type);
    }
}
