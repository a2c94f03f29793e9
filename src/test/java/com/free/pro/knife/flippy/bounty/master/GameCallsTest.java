/*
 * Drives the bridge between the game and the app. Messages posted to LuckyKnifeApp's messenger
 * handler, each a what code plus a JSON string, carry the game's calls into the app: code 2
 * reports a passed level and code 1 the current money. UnityTool answers queries about levels and
 * rewards, and whatever the app sends the game is read back from the log tag Unity.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The game's level-reward calls and the messages it sends. */
public class GameCallsTest extends AppTestBase {

    /**
     * run(0) runs every main-looper task already due without moving the clock, so the message is
     * handled before send returns.
     */
    private static void send(int what, String json) {
        LuckyKnifeApp.sMessengerHandler.sendMessage(Message.obtain(LuckyKnifeApp.sMessengerHandler, what, json));
        run(0);
    }

    private static int stored(String key) {
        return SharedPreferencesDataManager.getInstance().getInt(key, 0);
    }

    @Test
    public void levelPassesAreCountedByType() {
        // Type 1 with level 4 sets the pass level to 4. Types 2 and 3, one quoted and one numeric,
        // bring it to 6 and leave key_boss_level and key_cash_level at 1 each. The unknown type
        // boss with level 9 leaves it at 6.
        send(2, "{\"type\":\"1\",\"level\":\"4\"}");
        assertEquals(4, UnityTool.getAllPassLevelLK());
        send(2, "{\"type\":\"2\",\"level\":\"5\"}");
        send(2, "{\"type\":3,\"level\":6}");
        assertEquals(6, UnityTool.getAllPassLevelLK());
        assertEquals(1, stored("key_boss_level"));
        assertEquals(1, stored("key_cash_level"));
        send(2, "{\"type\":\"boss\",\"level\":\"9\"}");
        assertEquals(6, UnityTool.getAllPassLevelLK());
    }

    @Test
    public void currentMoneyIsAskedForAndStored() {
        LuckyKnifeApp.sMessengerHandler.getCurrentMoney();
        assertTrue(unityMessages().contains("Messenger.GetCurrentMoney()"));
        send(1, "{\"localCurrency\":\"12.50\",\"dollars\":\"1.25\",\"currencySymbol\":\"€\"}");
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        assertEquals("12.50", prefs.getString("current_count", ""));
        assertEquals("1.25", prefs.getString("trans_count", ""));
        assertEquals("€", prefs.getString("current_symbol", ""));
    }

    @Test
    public void levelRewardsAreValuedTakenOnceAndShown() throws Exception {
        // Creates the reward manager before any reward value is read.
        RewardManager.getInstance();
        assertFalse(UnityTool.isLevelRewardGotLK(2));
        UnityTool.setLevelRewardGotLK(2);
        assertTrue(UnityTool.isLevelRewardGotLK(2));
        assertEquals(0.03f, UnityTool.getLevelRewardValueLK(true), 0.0001f);
        assertEquals(87f, UnityTool.getLevelRewardValueLK(false), 0.0001f);
        assertEquals(Locale.getDefault().getCountry().toUpperCase(), UnityTool.getCountryLK());

        SharedPreferencesDataManager.getInstance().putString("current_symbol", "€");
        UnityTool.showRewardDialogLK(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LKRewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the bonus is off: the second apple row goes to the game
        assertTrue(unityMessages().contains("Messenger.AddApple(66)"));
        // The dialog closes itself within 3.1 s of clock time. One more second then shows that the
        // icon's animatorSet has stopped rather than still running.
        run(3100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        run(1000);
        assertFalse("the icon's pulse ends with the dialog", pulsing(ShadowDialog.getLatestDialog()));
    }
}
