/*
 * Passes RewardStepView a 12 sp text size, the key_lucky_reward_level_ flag prefix and the
 * key_lucky_has_got_index key, and labels each box with the spin count that reaches it.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import free.pro.knife.flippy.bounty.master.R;

/**
 * One reward box of the lucky wheel, reached at (index + 1) * 5 spins; isBonus marks the box taken
 * last.
 */
public class SpinTimesBoxView extends RewardStepView {

    public SpinTimesBoxView(Context context) {
        this(context, null);
    }

    public SpinTimesBoxView(Context context, AttributeSet attrs) {
        super(context, attrs, 12, "key_lucky_reward_level_", "key_lucky_has_got_index");
    }

    public void setStatus(int status, int index, boolean isBonus, onClickListener listener) {
        // Indexes 0, 1, 2 give 5, 10 and 15 spins. A null listener leaves no action, so
        // RewardStepView ignores taps on the box.
        showStatus(status, index, isBonus, listener == null ? null : listener::onLayoutAction,
                getResources().getString(R.string.lk_box_spins, (index + 1) * 5));
    }

    public interface onClickListener {
        void onLayoutAction(int type);
    }
}
