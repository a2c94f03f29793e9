/*
 * Checks the app's start as a whole: the requests it sends, the attribution id, the launcher
 * activity and a service started a little later. Requests are taken by path and event in order.
 * First comes the shot request, whose mobile parameter decrypts to device info with the package
 * name, then the ad config, three start statistics and the attribution query. The activity built
 * from the launcher intent is checked for its banner container, the message it sends to Unity and
 * a single UnityPlayer among its views. Two more tests run initFirstData again to check the
 * first-open report and the upgrade flag.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.free.pro.knife.flippy.bounty.master.base.MainServer;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.kochava.base.Tracker;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** The app's start and the launcher screen. */
public class StartTest extends AppTestBase {

    @Test
    public void startFetchesConfigsReportsAndShowsTheGame() throws Exception {
        RecordedRequest shot = take("/rest/v1/shot", null);
        JSONObject mobile = new JSONObject(DESUtils.decrypt(shot.getRequestUrl().queryParameter("mobile")));
        assertEquals("free.pro.knife.flippy.bounty.master", mobile.getString("package_name"));
        take("/rest/v1/shot/ad", null);
        take("/rest/v1/stat/collect", "first_open_self");
        take("/rest/v1/stat/collect", "app_start");
        take("/rest/v1/stat/collect", "install_days");
        // Tracker sets its id when configured, so a non-empty id shows the attribution setup ran
        // before the query.
        assertFalse(Tracker.getDeviceId().isEmpty());
        take("/track/kvquery.php", null);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("free.pro.knife.flippy.bounty.master");
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        // The launcher intent must name UnityPlayerActivity, so the launcher opens the game
        // screen.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        UnityPlayerActivity unity = (UnityPlayerActivity) activity;
        assertNotNull(unity.getBannerContainer().getParent());
        // The game screen must have sent GetCurrentMoney to Unity during setup.
        assertTrue(unityMessages().contains("Messenger.GetCurrentMoney()"));
        // Exactly one UnityPlayer may be among the window's views; a second one would make the
        // count 2.
        assertEquals(1, countPlayers(activity.getWindow().getDecorView()));

        // MainServer starts about 3 s after start, so the test waits for it instead of asserting
        // at once.
        await("MainServer started 3 s after start", () -> shadowOf(RuntimeEnvironment.getApplication())
                .getAllStartedServices().stream().anyMatch(i -> MainServer.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void firstOpenIsReportedOnlyOnce() throws Exception {
        take("/rest/v1/stat/collect", "first_open_self");
        // Clearing the recorded requests leaves only those sent by the repeated initFirstData to
        // be checked.
        requests.clear();
        SharedPreferencesDataManager.getInstance().initFirstData();
        take("/rest/v1/stat/collect", "install_days");
        // app_start and install_days came again, first_open_self did not
        assertFalse(statEvents().contains("first_open_self"));
    }

    @Test
    public void aFreshInstallIsNoUpgradeWhateverItsVersion() {
        // Even with versionCode set to 7, cleared preferences must not make initFirstData report
        // an upgrade; commit writes the clear at once, before that call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("free.pro.knife.flippy.bounty.master").versionCode = 7;
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        prefs.getSharedPreferences().edit().clear().commit();
        prefs.initFirstData();
        assertFalse(prefs.isUpdateUser());
    }

    /**
     * Counts UnityPlayer views depth-first. A UnityPlayer counts 1 and its own children are not
     * searched, so a decor view holding one player two groups down gives 1.
     */
    private static int countPlayers(android.view.View view) {
        if (view instanceof UnityPlayer) {
            return 1;
        }
        int n = 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += countPlayers(group.getChildAt(i));
            }
        }
        return n;
    }
}
