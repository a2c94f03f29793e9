/*
 * Declares the ad, rating and e-mail operations that an implementing class supplies. These are
 * loading ad units and checking whether they are ready, showing interstitial and reward ads for a
 * location, showing a rating dialog, and sending an e-mail request whose result goes to a
 * listener. statics is the only method with a body.
 */
package com.free.pro.knife.flippy.bounty.master.base.unity;

import android.app.Activity;
import android.content.Context;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.RewardAdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.listener.RateDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKEmailManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;

public interface unityReadMe {

    static void statics() {
        // Reports the fixed info string "test" through StatisticsManager.
        StatisticsManager.setStatWithInfo("test");
    }

    void initRewardAd(Activity activity, boolean isTest, final String adUnitId);

    boolean isBonusShowLK();

    void initAdUnit(Activity activity, boolean isTest, final String adUnitId);

    boolean isInterReady(final Activity activity, boolean isTest, final String adUnitId);

    boolean isRewardReady(final Activity activity, boolean isTest, final String adUnitId);

    /**
     * The outcome is reported through the given close listener; the reward variant below uses
     * RewardAdCloseListener instead.
     */
    void showInterAD(final Activity activity, final String location, boolean isTest, AdCloseListener closeListener);

    void showRewardAD(final Activity activity, final String location, boolean isTest, RewardAdCloseListener closeListener);

    void showRateDialog(Context activity, RateDialogListener rateDialogListener);

    void email(String type, LKEmailManager.EmailResponseListener emailResponse);

}
