/*
 * Reads both counters from SharedPreferencesDataManager on every draw and click instead of keeping
 * them in fields, so the button follows the stored state. refreshView picks one of three looks
 * from spins left and the day's total. onClick repeats the same three-way choice to pick a
 * listener call, so the two methods must stay in step. This view only reads key_lucky_reward_times
 * and never writes it.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;

import free.pro.knife.flippy.bounty.master.R;

/**
 * Spin button of the lucky wheel. Spins left today are key_lucky_reward_day_all_times (10 a day,
 * raised by 5 per watched video up to 20) minus key_lucky_reward_times. Three looks: spin, watch a
 * video for more spins, daily limit reached.
 */
public class LKLuckyStartView extends TextView implements View.OnClickListener {

    private static final int DAY_TIMES = 10;
    private static final int ADD_TIMES = 5;
    private static final int MAX_TIMES = 20;

    private LuckyClickListener mListener;

    public LKLuckyStartView(Context context) {
        this(context, null);
    }

    public LKLuckyStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.lk_text_light));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setOnClickListener(this);
        // The first draw uses the stored counts; passing false changes nothing in storage.
        refreshView(false);
    }

    public void setClickListener(LuckyClickListener listener) {
        mListener = listener;
    }

    /**
     * @param addTimes true after a watched rewarded video: the day's total grows by 5, at most 20
     */
    public void refreshView(boolean addTimes) {
        int allTimes = getAllTimes();
        if (addTimes) {
            // For example, a total of 10 becomes 15 and then 20, while 18 is capped at 20.
            allTimes = Math.min(allTimes + ADD_TIMES, MAX_TIMES);
            SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_day_all_times", allTimes);
        }
        // Spins left are read after the store so the raised total counts: 10 used of a new 15
        // leaves 5.
        int left = getLeftTimes();
        if (left > 0) {
            setText(getResources().getString(R.string.lk_spin_go, left));
            setBackgroundResource(R.drawable.lk_btn_spin);
        } else if (allTimes < MAX_TIMES) {
            setText(R.string.lk_spin_watch);
            setBackgroundResource(R.drawable.lk_btn_watch);
        } else {
            setText(R.string.lk_spin_limit);
            setBackgroundResource(R.drawable.lk_btn_limit);
        }
    }

    private int getAllTimes() {
        return SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_day_all_times", DAY_TIMES);
    }

    private int getLeftTimes() {
        int used = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_times", 0);
        // The result is clamped at 0, so a used count above the total shows no negative number.
        return Math.max(getAllTimes() - used, 0);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // This uses the same order of checks as refreshView. luckyGo is never called from this
        // view.
        if (getLeftTimes() > 0) {
            mListener.goToInterAd();
        } else if (getAllTimes() < MAX_TIMES) {
            mListener.goToWatchAd();
        } else {
            mListener.todayLuckyDeplete();
        }
    }

    public interface LuckyClickListener {
        void goToInterAd();

        void goToWatchAd();

        void luckyGo();

        void todayLuckyDeplete();
    }
}
