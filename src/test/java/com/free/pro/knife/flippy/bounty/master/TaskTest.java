/*
 * Drives the daily task screen the way the game opens it. open sets today's boss wins, level and
 * wheel spins after the daily check, asks UnityTool to open the screen from a game activity, and
 * builds TaskActivity from the intent that activity started. The rows live in a RecyclerView, so
 * button and progress first measure and lay it out to create the view holders before reading a
 * row's Get button or progress text. The tests cover taking a finished task's reward once, the Get
 * pulse while the screen is attached, where Go leads, and the level bar with its cash rewards.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.activity.LKLuckyActivity;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.activity.TaskActivity;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import free.pro.knife.flippy.bounty.master.R;

/** The daily task screen. */
public class TaskTest extends AppTestBase {

    /**
     * The task screen built by the latest open call; each open replaces it.
     */
    private TaskActivity activity;

    /** Opens the task screen as the game does, after today's counters reached these values. */
    private void open(int bossWins, int level, int spins) {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The daily check runs before the counters are written, so the values set below are the
        // ones the screen reads.
        RewardManager.getInstance();
        RewardManager.checkStoreData();
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        prefs.putInt("key_boss_level", bossWins);
        prefs.putInt("key_level", level);
        prefs.putInt("key_lucky_reward_times", spins);
        UnityTool.openTaskActivityLK(game);
        // Not made visible: setup()'s idle() never returns while a "Get" button pulses.
        activity = Robolectric.buildActivity(TaskActivity.class, shadowOf(game).getNextStartedActivity())
                .create().start().resume().get();
    }

    private CheckBox button(int row) {
        RecyclerView list = activity.findViewById(R.id.task_rcyview);
        // RecyclerView creates no view holders until it is measured and laid out. A 1080 by 4000
        // pixel box leaves room for the rows read here; a row that was not laid out would make
        // findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_earn);
    }

    private String progress(int row) {
        // Called only for its layout, so that the row's holder exists.
        button(row);
        RecyclerView list = activity.findViewById(R.id.task_rcyview);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.task_content)).getText().toString();
    }

    @Test
    public void finishedTaskRewardIsTakenOnce() {
        // Boss wins 3, level 12 and 2 spins. The boss row shows 3/3; level 12 fills the 10-level
        // row as 10/10 and reads 12/20 on the 20-level row; spins read 2/10. Taking the boss
        // reward opens a reward dialog, sets WIN_BOSS_FIGHT and leaves the button completed and
        // disabled.
        open(3, 12, 2);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.task_rcyview)).getAdapter().getItemCount());
        assertEquals("3/3", progress(0));
        assertEquals("10/10", progress(2));
        assertEquals("12/20", progress(4));
        assertEquals("2/10", progress(5));
        CheckBox get = button(0);
        assertEquals(activity.getString(R.string.task_goto_get_coin), get.getText().toString());
        get.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LKRewardDialog);
        assertTrue(SharedPreferencesDataManager.getInstance().getBoolean("WIN_BOSS_FIGHT", false));
        assertEquals(activity.getString(R.string.task_completed), button(0).getText().toString());
        assertFalse(button(0).isEnabled());
    }

    @Test
    public void getPulseRunsOnlyWhileTheScreenIsShown() throws Exception {
        // Adding the decor view to the window manager attaches the screen. After 2100 ms the first
        // Get row pulses, 1100 ms after removal it has stopped, and 100 ms after adding it again
        // it pulses once more.
        open(3, 0, 0);
        button(0);
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.task_rcyview)).findViewHolderForAdapterPosition(0);
        View screen = activity.getWindow().getDecorView();
        activity.getWindowManager().addView(screen, activity.getWindow().getAttributes());
        run(2100);
        assertTrue(pulsing(row));
        activity.getWindowManager().removeViewImmediate(screen);
        run(1100);
        assertFalse(pulsing(row));
        activity.getWindowManager().addView(screen, activity.getWindow().getAttributes());
        run(100);
        assertTrue(pulsing(row));
    }

    @Test
    public void goSendsTheSpinTaskToTheWheelAndOthersBackToTheGame() {
        // Row 1's Go finishes the screen without starting anything, which returns to the game. Row
        // 5, the spin task, starts the lucky wheel and finishes. The second open gives a fresh
        // screen, since the first one has finished.
        open(0, 0, 2);
        assertEquals(activity.getString(R.string.task_goto_com), button(1).getText().toString());
        button(1).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        open(0, 0, 2);
        button(5).performClick();
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        assertEquals(LKLuckyActivity.class.getName(), wheel.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reachedLevelCashIsTakenOnceAndTheBarFollowsTheLevel() {
        // At level 12 the bar is 12/50 of 318 dp in pixels: at density 2 that is 636 * 0.24 =
        // 152.64, within 1 of the width. Clicking the second cash view leaves reward 1 untaken at
        // this level. The first reward is taken once, and a second click opens no new dialog.
        open(0, 12, 0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(12 / 50f * Math.round(318 * density), activity.findViewById(R.id.level_pb).getLayoutParams().width, 1);
        activity.findViewById(R.id.cash_view_2).performClick();
        assertFalse(UnityTool.isLevelRewardGotLK(1));
        activity.findViewById(R.id.cash_view_1).performClick();
        assertTrue(UnityTool.isLevelRewardGotLK(0));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof LKRewardDialog);
        activity.findViewById(R.id.cash_view_1).performClick();
        assertEquals(reward, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
