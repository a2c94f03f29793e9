/*
 * Groups fixed string tags as public constants so callers share the same text.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat;

public class TagConst {

  public static final String USER = "user_kinfe";
  public static final String FB = "fb";
  public static final String ADMOB = "admob";
  public static final String FEED_BACK = "feed_back";
  public static final String EMAIL = "email";
  /**
   * Same text as the log tag StatisticsManager writes literally, so changing this constant does
   * not change those logs.
   */
  public static final String STATISTICS = "statistics";
  public static final String APPLOVIN = "applovin";
  public static final String APPLOVIN_REWARD = "applovin_reward";
  public static final String APPLOVIN_INTER = "applovin_inter";
  public static final String APPLOVIN_BANNER = "applovin_banner";
  public static final String APPLOVIN_APP = "applovin_app";
  public static final String MOPUB_INTER = "mopub_inter";
  public static final String MOPUB_REWARD = "mopub_reward";
  public static final String MOPUB_BANNER = "mopub_banner";
  public static final String SHOT = "shot";
}
