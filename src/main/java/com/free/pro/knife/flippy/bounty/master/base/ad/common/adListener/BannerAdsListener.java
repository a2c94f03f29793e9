/*
 * Callback reporting whether a banner load succeeded (true) or failed (false).
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener;

public interface BannerAdsListener {
    void onBannerLoaded(boolean bannerHasView);
}
