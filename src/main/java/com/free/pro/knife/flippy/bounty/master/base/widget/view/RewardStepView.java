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

import java.util.function.IntConsumer;

/**
 * A reward step of the wheel's spins or the task screen's levels. Status 1 reached and not taken
 * (a tap takes it), 2 not reached, 3 taken; the step taken last is marked. A tap stores the taken
 * flag (flagPrefix + index) and the last taken index, then asks for CASH_CLICK and CASH_REFRESH.
 */
abstract class RewardStepView extends TextView implements View.OnClickListener {

    private final String mFlagPrefix;
    private final String mGotIndexKey;
    /**
     * Starts at 2, so taps before the first showStatus do nothing.
     */
    private int mStatus = 2;
    private int mIndex;
    private IntConsumer mAction;

    RewardStepView(Context context, AttributeSet attrs, float textSizeSp, String flagPrefix, String gotIndexKey) {
        super(context, attrs);
        mFlagPrefix = flagPrefix;
        mGotIndexKey = gotIndexKey;
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.lk_text_light));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setOnClickListener(this);
    }

    /**
     * @param label the step's own lines, shown above its state
     */
    void showStatus(int status, int index, boolean isLast, IntConsumer action, String label) {
        mStatus = status;
        mIndex = index;
        mAction = action;
        int state;
        // Any status other than 1 or 3 shows as locked.
        if (status == 1) {
            state = R.string.lk_state_open;
            setBackgroundResource(R.drawable.lk_box_open);
        } else if (status == 3) {
            // isLast only changes the look of a taken step.
            state = isLast ? R.string.lk_state_last : R.string.lk_state_taken;
            setBackgroundResource(isLast ? R.drawable.lk_box_last : R.drawable.lk_box_taken);
        } else {
            state = R.string.lk_state_locked;
            setBackgroundResource(R.drawable.lk_box_locked);
        }
        setText(label + "\n" + getResources().getString(state));
    }

    /**
     * Only taps stop. Status and look stay as they are.
     */
    public void removeClickListener() {
        mAction = null;
    }

    @Override
    public void onClick(View v) {
        // Copied to a local so a removeClickListener from inside the first callback still lets the
        // second one run.
        IntConsumer action = mAction;
        if (mStatus != 1 || action == null) {
            return;
        }
        // The flag and index are stored before the callbacks, so listeners that read the
        // preferences see the step as taken. mStatus is not changed, so the step stays tappable
        // until showStatus runs again.
        SharedPreferencesDataManager.getInstance().putBoolean(mFlagPrefix + mIndex, true);
        SharedPreferencesDataManager.getInstance().putInt(mGotIndexKey, mIndex);
        action.accept(LevelCashConst.CASH_CLICK);
        action.accept(LevelCashConst.CASH_REFRESH);
    }
}
