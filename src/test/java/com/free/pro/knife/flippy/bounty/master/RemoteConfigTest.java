/*
 * Checks how the app reads two remote configs from the backend. The first is the DES-encrypted
 * shot list, which turns the bonus on or off and sets the cash-out limit per user channel. The
 * second is the ad config, which opens or closes ad entrances per channel. A shot answer is built
 * from JSON entries, encrypted and put in the answers map before the shot manager starts.
 * fetchShot then waits until that cipher text is stored and drops the manager's singleton, so the
 * next getInstance works from the stored copy. The user's channel is the shot_ms preference, and
 * the tests compare results before and after it is written.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.free.pro.knife.flippy.bounty.master.base.netConfig.AdConfigManager;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKShotManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The remote shot config and the ad config. */
public class RemoteConfigTest extends AppTestBase {

    /**
     * Builds one shot entry as JSON text; the values are pasted in unescaped, so they must not
     * contain quotes.
     */
    private static String shot(String module, String channel, String action) {
        return "{\"function_module\":\"" + module + "\",\"user_channel\":\"" + channel + "\",\"action\":\"" + action + "\"}";
    }

    /**
     * Encrypts the entries as one JSON array and makes it the answer to /rest/v1/shot, wrapped
     * with code 20000; it returns the cipher text so a caller can compare it with what gets
     * stored.
     */
    private static String answerShot(String... entries) {
        String content = DESUtils.encrypt("[" + String.join(",", entries) + "]");
        answers.put("/rest/v1/shot", "{\"code\":20000,\"content\":\"" + content + "\"}");
        return content;
    }

    /** Fetches the shot config, then starts anew, so the stored config is what is read. */
    private static void fetchShot(String... entries) throws Exception {
        String content = answerShot(entries);
        LKShotManager.getInstance().startShotLK();
        // The wait ends only when the stored key_config_data equals this exact cipher text, so a
        // config stored earlier cannot end it.
        await("the shot config stored", () -> content.equals(SharedPreferencesDataManager.getInstance().getString("key_config_data", "")));
        // Dropping the singleton makes the next getInstance build a new manager, which then has to
        // take its values from storage.
        setStatic("com.free.pro.knife.flippy.bounty.master.base.netConfig.LKShotManager.mInstance", null);
    }

    /**
     * After the first fetch the singleton is dropped and 14.99 is written under with_limit, yet
     * the bonus and the 9.99 limit must still come back, so that key does not set the limit.
     */
    @Test
    public void shotConfigDecidesBonusAndCashLimitAndIsReadBackAtNextStart() throws Exception {
        answerShot(shot("bonus_switch", "ALL", "on"), shot("cash_out_limit", "ALL", "9.99"));
        LKShotManager.getInstance().startShotLK();
        await("the config read", () -> UnityTool.isBonusShowLK() && UnityTool.getCashLimitLK() == 9.99f);
        setStatic("com.free.pro.knife.flippy.bounty.master.base.netConfig.LKShotManager.mInstance", null);
        SharedPreferencesDataManager.getInstance().putFloat("with_limit", 14.99f);
        assertTrue(UnityTool.isBonusShowLK());
        assertEquals(9.99f, UnityTool.getCashLimitLK(), 0.001f);
        // a fresh config replaces the one read back
        answerShot(shot("cash_out_limit", "ALL", "4.99"));
        LKShotManager.getInstance().startShotLK();
        await("the fresh limit", () -> UnityTool.getCashLimitLK() == 4.99f);
    }

    /**
     * The user's channel is Facebook. With FACEBOOK on followed by ALL off, the bonus is off, so
     * the ALL entry wins although it comes last. With Google off and FACEBOOK on, the bonus is on:
     * the Google entry is ignored and FACEBOOK matches Facebook regardless of case.
     */
    @Test
    public void bonusSwitchForAllChannelsComesBeforeTheUsersChannel() throws Exception {
        awaitStartAttribution();
        SharedPreferencesDataManager.getInstance().putString("shot_ms", "Facebook");
        fetchShot(shot("bonus_switch", "FACEBOOK", "on"), shot("bonus_switch", "ALL", "off"));
        assertFalse(UnityTool.isBonusShowLK());
        fetchShot(shot("bonus_switch", "Google", "off"), shot("bonus_switch", "FACEBOOK", "on"));
        assertTrue(UnityTool.isBonusShowLK());
    }

    /**
     * No entry here matches, so the bonus keeps its stored value (true) and the limit stays at the
     * 14.99 default.
     */
    @Test
    public void withoutAMatchingEntryTheStoredBonusStateAndDefaultLimitStay() throws Exception {
        SharedPreferencesDataManager.getInstance().putBoolean("shot_bonus_show", true);
        fetchShot(shot("bonus_switch", "Snapchat", "off"));
        assertTrue(UnityTool.isBonusShowLK());
        assertEquals(14.99f, UnityTool.getCashLimitLK(), 0.001f);
    }

    /**
     * Builds one ad entrance entry; include and exclude are inserted as the bodies of JSON arrays,
     * so callers pass quoted names or an empty string.
     */
    private static String entrance(String action, boolean all, String include, String exclude) {
        return "{\"ad_entrance\":\"e\",\"action\":\"" + action + "\",\"all_medium_activated\":" + all
                + ",\"include_medium_activated\":[" + include + "],\"exclude_medium_activated\":[" + exclude + "]}";
    }

    /**
     * The answer is set before adConfigLK so the request meets it, and the request is then taken;
     * take's checked exception is rethrown unchecked because this helper declares none.
     */
    private static void fetchAdConfig(String json) {
        answers.put("/rest/v1/shot/ad", success(json));
        AdConfigManager.getInstance().adConfigLK();
        try {
            take("/rest/v1/shot/ad", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both entries are off for every medium, while launch_finish has no entry and stays open. A
     * closed inter entrance still counts as ready, yet showing either ad calls back at once with
     * false, and the reward with 0 coins; the inter callback comes first.
     */
    @Test
    public void closedEntranceReportsNotShownAtOnce() throws Exception {
        fetchAdConfig("{\"inter_type_fail_page\":[" + entrance("off", true, "", "") + "],"
                + "\"reward_type_lucky_wheel\":[" + entrance("off", true, "", "") + "]}");
        await("the config read", () -> !AdConfigManager.getInstance().isConfigOpen("inter_type_fail_page"));
        assertTrue(AdConfigManager.getInstance().isConfigOpen("inter_type_launch_finish"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> closes = new ArrayList<>();
        assertTrue(UnityTool.isInterReadyLK(activity, false, "inter_type_fail_page"));
        UnityTool.showInterADLK(activity, "inter_type_fail_page", false, shown -> closes.add("inter " + shown));
        UnityTool.showRewardADLK(activity, "reward_type_lucky_wheel", false, (shown, coins) -> closes.add("reward " + shown + " " + coins));
        await("both closes", () -> closes.size() == 2);
        assertEquals(List.of("inter false", "reward false 0"), closes);
    }

    /**
     * fail_page is off for all media except facebook, and launch_finish is off only for Facebook.
     * Before the channel is known the first is closed and the second open; once shot_ms is
     * Facebook they swap. So each isConfigOpen call reads the current channel and matches names
     * regardless of case.
     */
    @Test
    public void channelListsDecideWhoseEntranceIsClosed() throws Exception {
        fetchAdConfig("{\"inter_type_fail_page\":[" + entrance("off", true, "", "\"facebook\"") + "],"
                + "\"inter_type_launch_finish\":[" + entrance("off", false, "\"Facebook\"", "") + "]}");
        AdConfigManager config = AdConfigManager.getInstance();
        await("the config read", () -> !config.isConfigOpen("inter_type_fail_page"));
        assertTrue(config.isConfigOpen("inter_type_launch_finish"));
        awaitStartAttribution();
        SharedPreferencesDataManager.getInstance().putString("shot_ms", "Facebook");
        assertTrue(config.isConfigOpen("inter_type_fail_page"));
        assertFalse(config.isConfigOpen("inter_type_launch_finish"));
    }
}
