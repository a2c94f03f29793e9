/*
 * Callback for the end of a rewarded attempt, with whether it showed and a reward count of 0 or 1.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener;

public interface RewardAdCloseListener {

    void adClose(boolean adShow, int rewardCount);
}
