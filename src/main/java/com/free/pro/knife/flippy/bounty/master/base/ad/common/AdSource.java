/*
 * Names the ad placement types as string constants, one interstitial, one rewarded video and one
 * banner key for each of three ad networks. The values are plain strings, so any code that
 * compares them must match them exactly.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common;

public class AdSource {
    public static final String APPLOVIN_MEDIA_INTER = "applovin_media_inter";//插屏
    public static final String APPLOVIN_MEDIA_REWARD = "applovin_media_reward";//激励视频
    public static final String APPLOVIN_MEDIA_BANNER = "applovin_media_banner";//banner广告

    public static final String ADMOB_SCREEN = "admob_screen";//插屏广告
    public static final String ADMOB_REWARD = "admob_reward";//激励视频广告
    public static final String ADMOB_BANNER = "admob_banner";//banner广告
    public static final String MOBPUB_MEDIA_SCREEN = "mobpub_media_screen";//插屏广告
    public static final String MOBPUB_MEDIA_REWARD = "mobpub_media_reward";//激励视频ad_key
    public static final String MOBPUB_MEDIA_BANNER = "mobpub_media_banner";//banner广告
}
