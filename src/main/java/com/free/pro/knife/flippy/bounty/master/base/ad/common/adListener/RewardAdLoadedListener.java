/*
 * Callback with no arguments for a rewarded ad having loaded.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener;

public interface RewardAdLoadedListener {

    void adLoaded();
}
