/*
 * Opens the lucky wheel the way the game does: UnityTool starts LKLuckyActivity from the game
 * activity, and the test builds that started intent, with the day's used spins preset in
 * SharedPreferences. The tests spin until a prize dialog appears and claim the first progress box
 * once. They also check the progress bar's width against spins used out of 20, and earn five more
 * spins from a rewarded video until the daily limit toast shows.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.activity.LKLuckyActivity;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import free.pro.knife.flippy.bounty.master.R;

/** The lucky wheel screen. */
public class LuckyWheelTest extends AppTestBase {

    private static final SharedPreferencesDataManager prefs() {
        return SharedPreferencesDataManager.getInstance();
    }

    /** Opens the wheel as the game does, with the given spins used today, after loading ads if asked. */
    private static LKLuckyActivity open(int spinsUsed, boolean loadAds) {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        if (loadAds) {
            UnityTool.initAdUnitLK(game, false, UnityTool.INTER_TYPE_GAME_HOME_READY);
            // The ad_obtain_time stat signals that a rewarded video finished loading.
            await("a rewarded video loaded", () -> statEvents().contains("ad_obtain_time"));
        }
        RewardManager.getInstance();
        UnityTool.openLuckyActivityLK(game);
        // The count is written after the start is requested but before the wheel activity's
        // setup() runs, so it is in place when that activity is built.
        prefs().putInt("key_lucky_reward_times", spinsUsed);
        return Robolectric.buildActivity(LKLuckyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static void tap(LKLuckyActivity activity, int id) {
        activity.findViewById(id).performClick();
        run(0);
    }

    @Test
    public void spinLandsOnASlotAndItsPrizeIsGiven() {
        LKLuckyActivity activity = open(0, false);
        // Outcomes are random: spin until one lands on a prize; each miss shows the no-reward toast.
        for (int spins = 1; !(ShadowDialog.getLatestDialog() instanceof LKRewardDialog); spins++) {
            assertTrue("no prize in 40 spins", spins <= 40);
            // Resetting the count makes every round the day's first spin, so the limit is never
            // hit and the count after each spin is 1.
            prefs().putInt("key_lucky_reward_times", 0);
            ShadowToast.reset();
            tap(activity, R.id.lucky_btn_all);
            // Four seconds of clock time let the wheel's spin settle and its outcome show.
            run(4000);
            assertEquals(1, prefs().getInt("key_lucky_reward_times", 0));
            if (!(ShadowDialog.getLatestDialog() instanceof LKRewardDialog)) {
                assertEquals(activity.getString(R.string.lk_no_reward), ShadowToast.getTextOfLatestToast());
            }
        }
        assertTrue(unityMessages().stream().anyMatch(m -> m.startsWith("Messenger.AddApple(") || m.startsWith("Messenger.AddMoney(")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lucky_spin_pb_fg).getVisibility());
        tap(activity, R.id.close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reachedBoxIsClaimedOnceAndTheBarFollowsTheSpins() {
        LKLuckyActivity activity = open(5, false);
        View bg = activity.findViewById(R.id.lucky_spin_pb_bg);
        // The bar spans the screen less 38 dp on each side. For a 1080-pixel width at density 3
        // that is 1080 − 228 = 852 pixels, so 5 of 20 spins gives 213.
        int full = activity.getResources().getDisplayMetrics().widthPixels
                - 2 * Math.round(38 * activity.getResources().getDisplayMetrics().density);
        assertEquals(full * 5 / 20, activity.findViewById(R.id.lucky_spin_pb_fg).getLayoutParams().width, 1);
        // With 5 spins, the second box is not yet reached, so its flag stays false, while the
        // first box is reached.
        tap(activity, R.id.spin_box2);
        assertFalse(prefs().getBoolean("key_lucky_reward_level_1", false));
        tap(activity, R.id.spin_box1);
        assertTrue(prefs().getBoolean("key_lucky_reward_level_0", false));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof LKRewardDialog);
        reward.dismiss();
        // A second tap on the claimed box opens no new dialog, so the latest dialog is still the
        // dismissed one.
        tap(activity, R.id.spin_box1);
        assertEquals(reward, ShadowDialog.getLatestDialog());
    }

    @Test
    public void watchedVideoGivesMoreSpinsUntilTheDailyLimit() {
        LKLuckyActivity activity = open(10, true);
        tap(activity, R.id.lucky_btn_all);
        // The rewarded video plays and closes through the ad flow, so the test awaits the day's
        // total rising to 15.
        await("five more spins", () -> prefs().getInt("key_lucky_reward_day_all_times", 0) == 15);
        // Both counters at 20 put the wheel at its limit, so the next tap only shows a toast.
        prefs().putInt("key_lucky_reward_day_all_times", 20);
        prefs().putInt("key_lucky_reward_times", 20);
        tap(activity, R.id.lucky_btn_all);
        run(0);
        assertEquals(activity.getString(R.string.reward_limit), ShadowToast.getTextOfLatestToast());
    }
}
