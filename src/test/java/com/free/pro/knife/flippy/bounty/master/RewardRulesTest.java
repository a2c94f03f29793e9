/*
 * Checks the reward rules kept in preferences: the daily reset done by
 * RewardManager.checkStoreData and the caps of the task and lucky reward tables. Each test starts
 * after one check has run. nextDay moves the stored last-reward date back by a day and checks
 * again, which the manager handles as a new day. The tests read and write the same preference keys
 * the manager uses, so values set before a check show what the check clears.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;

import org.junit.Before;
import org.junit.Test;

/** The daily reset and the reward tables' caps. */
public class RewardRulesTest extends AppTestBase {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private SharedPreferencesDataManager prefs;
    private RewardManager rewards;

    /**
     * Runs the daily check once before every test, so each test starts from a checked state.
     */
    @Before
    public void firstRun() {
        prefs = SharedPreferencesDataManager.getInstance();
        rewards = RewardManager.getInstance();
        RewardManager.checkStoreData();
    }

    private void nextDay() {
        // Moving the stored date back exactly one day makes the check that follows see a new day.
        prefs.putLong("key_reward_get_newest_date", System.currentTimeMillis() - DAY);
        RewardManager.checkStoreData();
    }

    @Test
    public void newDayResetsTheDaysCountersFlagsAndLevels() {
        // A check on the same day keeps level 12. After nextDay the counters drop to 0, the daily
        // lucky total drops to 10 rather than 0, the level flags become false and the cash index
        // becomes -1.
        prefs.putInt("key_level", 12);
        prefs.putInt("key_lucky_reward_times", 7);
        prefs.putInt("key_lucky_reward_day_all_times", 15);
        prefs.putBoolean("key_task_reward_level_4", true);
        prefs.putBoolean("key_lucky_reward_level_3", true);
        prefs.putBoolean("LUCKY_SPIN_TEN_TIMES", true);
        prefs.putInt("key_cash_has_got_index", 2);
        RewardManager.checkStoreData();
        assertEquals(12, prefs.getInt("key_level", 0));
        nextDay();
        assertEquals(0, prefs.getInt("key_level", -1));
        assertEquals(0, prefs.getInt("key_lucky_reward_times", -1));
        assertEquals(10, prefs.getInt("key_lucky_reward_day_all_times", -1));
        assertFalse(prefs.getBoolean("key_task_reward_level_4", true));
        assertFalse(prefs.getBoolean("key_lucky_reward_level_3", true));
        assertFalse(prefs.getBoolean("LUCKY_SPIN_TEN_TIMES", true));
        assertEquals(-1, prefs.getInt("key_cash_has_got_index", 0));
    }

    @Test
    public void taskRewardsGoRowByRowUnderDailyAndAllTimeCaps() {
        // The first row gives 0.03 twice, and the third grant comes from the second row at 0.02.
        float[] expected = {0.03f, 0.03f, 0.02f};
        for (float value : expected) {
            assertEquals(value, rewards.getTaskReward(true).getCashValue(), 0.0001f);
        }
        // next day: row 1 has used up its two grants for good, row 2 starts its day again
        nextDay();
        assertEquals(0.02f, rewards.getTaskReward(true).getCashValue(), 0.0001f);
        // Row 2's daily counter reads 1: the new day reset it, and it counted the one grant made
        // since.
        assertEquals(2, prefs.getInt("key_task_reward_day_time_by_level_2", 0) + 1);
    }

    @Test
    public void withoutTheBonusOnlyAppleRowsAreGiven() {
        // Without the bonus the lucky table gives apples, 88 and then 50; with the bonus the next
        // grant is cash worth 0.02.
        LKRewardBean first = rewards.getLuckyReward(false);
        assertEquals(88f, first.getCashValue(), 0.0001f);
        assertEquals(first.TYPE_APPLE, first.getType());
        assertEquals(50f, rewards.getLuckyReward(false).getCashValue(), 0.0001f);
        LKRewardBean cash = rewards.getLuckyReward(true);
        assertEquals(cash.TYPE_CASH, cash.getType());
        assertEquals(0.02f, cash.getCashValue(), 0.0001f);
    }

    @Test
    public void luckyTableRunsOutForTheDay() {
        // Counts grants up to the first null, so the loop ends only if the table runs out.
        int given = 0;
        while (rewards.getLuckyReward(false) != null) {
            given++;
        }
        // apple rows: 1 + 1 + 1 + 5 + 50 + 30 + 200 daily grants
        assertEquals(288, given);
        // The table stays empty on a further call the same day.
        assertNull(rewards.getLuckyReward(false));
    }
}
