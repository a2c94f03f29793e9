/*
 * Drives UnityTool's ad entry points against an activity launched with Robolectric. The tests
 * check callback results, the loading dialog, Unity messages, the banner container's children and
 * recorded statistics events. Callback results are collected as strings in closes and compared as
 * whole lists or single entries. Most tests begin with loadAds, which starts loading and then
 * waits until an interstitial is ready and an ad_obtain_time event has been recorded.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKLoadingDialog;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Interstitials, rewarded videos and banners, as the game asks for them. */
public class AdsTest extends AppTestBase {

    private UnityPlayerActivity activity;
    /**
     * This list holds callback results in arrival order, so the assertions also check ordering and
     * count.
     */
    private final List<String> closes = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // setup() takes the activity through create, start and resume, so the Unity player and the
        // banner container exist before any ad call.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private void loadAds() {
        UnityTool.initAdUnitLK(activity, false, UnityTool.INTER_TYPE_GAME_HOME_READY);
        // Readiness is checked for a different entrance than the one loading was started with, so
        // one loaded interstitial is expected to serve the fail page too.
        await("an interstitial ready", () -> UnityTool.isInterReadyLK(activity, false, UnityTool.INTER_TYPE_FAIL_PAGE));
        // The reward load is expected to complete after the interstitial, marked by this event.
        await("the reward loaded after it", () -> statEvents().contains("ad_obtain_time"));
    }

    @Test
    public void interstitialIsLoadedShownAndClosed() throws Exception {
        loadAds();
        UnityTool.showInterADLK(activity, UnityTool.INTER_TYPE_FAIL_PAGE, false, shown -> closes.add("inter " + shown));
        await("the close", () -> closes.size() == 1);
        assertEquals("inter true", closes.get(0));
        for (String event : new String[]{"ad_request", "ad_loaded", "ad_show", "ad_close"}) {
            // All four events of one interstitial's life are checked against the stat collect
            // path.
            take("/rest/v1/stat/collect", event);
        }
    }

    @Test
    public void cashLevelInterstitialShowsAtMostOnceAMinute() {
        loadAds();
        UnityTool.showInterADLK(activity, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH, false, shown -> closes.add("first " + shown));
        await("the first close", () -> closes.size() == 1);
        await("reloaded", () -> UnityTool.isInterReadyLK(activity, false, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH));
        // This second cash-level show falls within a minute of the first, so it must report false
        // even though an ad is ready again. The fail-page show right after is not limited and
        // reports true.
        UnityTool.showInterADLK(activity, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH, false, shown -> closes.add("second " + shown));
        UnityTool.showInterADLK(activity, UnityTool.INTER_TYPE_FAIL_PAGE, false, shown -> closes.add("other " + shown));
        await("the other closes", () -> closes.size() == 3);
        assertEquals(List.of("first true", "second false", "other true"), closes);
    }

    @Test
    public void rewardedVideoPaysOneAfterItIsWatched() {
        loadAds();
        assertTrue(UnityTool.isRewardReadyLK(activity, false, UnityTool.REWARD_TYPE_LUCKY_WHEEL));
        UnityTool.showRewardADLK(activity, UnityTool.REWARD_TYPE_LUCKY_WHEEL, false, (shown, coins) -> closes.add(shown + " " + coins));
        tick();
        // The second request is made while the first video is open. Only one callback, paying 1,
        // may arrive, and the twenty extra ticks confirm no late second one.
        UnityTool.showRewardADLK(activity, UnityTool.REWARD_TYPE_LUCKY_WHEEL, false, (shown, coins) -> closes.add("again"));
        await("the close", () -> closes.size() == 1);
        for (int i = 0; i < 20; i++) {
            tick();
        }
        assertEquals(List.of("true 1"), closes);
    }

    @Test
    public void rewardNotReadyWaitsFiveSecondsBehindALoadingDialog() {
        // The show is requested before any loading starts, so no video is ready yet. A loading
        // dialog must appear and Unity must receive a pause message.
        UnityTool.showRewardADLK(activity, UnityTool.REWARD_TYPE_STORE_APPLE_FIFTY, false, (shown, coins) -> closes.add(shown + " " + coins));
        UnityTool.initAdUnitLK(activity, false, UnityTool.INTER_TYPE_GAME_HOME_READY);
        run(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LKLoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(unityMessages().contains("pause"));
        await("the video loaded meanwhile", () -> statEvents().contains("ad_obtain_time"));
        // Advancing 5000 ms ends the wait. The video that loaded meanwhile is then shown, pays 1
        // and leaves the dialog closed.
        run(5000);
        await("the close", () -> closes.size() == 1);
        assertEquals("true 1", closes.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerIsShownInAndRemovedFromTheContainer() {
        List<Boolean> loaded = new ArrayList<>();
        UnityTool.initBannerAdLK(activity, loaded::add);
        // Right after init the banner is not ready; it is only expected once time has been
        // advanced.
        assertFalse(UnityTool.isBannerAdsReadyLK(activity));
        run(1500);
        await("the banner loaded", () -> UnityTool.isBannerAdsReadyLK(activity));
        assertEquals(List.of(true), loaded);
        UnityTool.showBannerAdsLK(activity);
        run(0);
        // Showing places the banner view as the container's first child, and hiding removes it
        // rather than making it invisible.
        assertTrue(activity.getBannerContainer().getChildAt(0) instanceof MoPubView);
        UnityTool.hideBannerAdsLK(activity);
        run(0);
        assertEquals(0, activity.getBannerContainer().getChildCount());
    }

    @Test
    public void loadOrderPutsTheSharedEntrancesFirst() {
        // As the assertions show, getOrderEntrance prefers shared entrances over specific ones,
        // and INTER_TYPE_ALL over REWARD_TYPE_ALL. Between the two specific ones, the fail page
        // wins.
        UnityTool.addLoadedSet(UnityTool.INTER_TYPE_FAIL_PAGE);
        UnityTool.addLoadedSet(UnityTool.REWARD_TYPE_LUCKY_WHEEL);
        assertEquals(UnityTool.INTER_TYPE_FAIL_PAGE, UnityTool.getOrderEntrance());
        UnityTool.addLoadedSet(UnityTool.REWARD_TYPE_ALL);
        assertEquals(UnityTool.REWARD_TYPE_ALL, UnityTool.getOrderEntrance());
        UnityTool.addLoadedSet(UnityTool.INTER_TYPE_ALL);
        assertEquals(UnityTool.INTER_TYPE_ALL, UnityTool.getOrderEntrance());
    }
}
