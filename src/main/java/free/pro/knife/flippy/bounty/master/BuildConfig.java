package free.pro.knife.flippy.bounty.master;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "free.pro.knife.flippy.bounty.master";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.6";
  // Ad unit ids
  public static final String banner_type_level_bottom = "YOUR_BANNER_LEVEL_BOTTOM_AD_UNIT_ID";
  public static final String inter_type_all = "YOUR_INTER_ALL_AD_UNIT_ID";
  public static final String inter_type_cash_level_finish = "YOUR_INTER_ALL_AD_UNIT_ID";
  public static final String inter_type_cash_page_next_level = "YOUR_INTER_CASH_PAGE_NEXT_LEVEL_AD_UNIT_ID";
  public static final String inter_type_fail_page = "YOUR_INTER_FAIL_PAGE_AD_UNIT_ID";
  public static final String inter_type_fail_persuade = "YOUR_INTER_FAIL_PERSUADE_AD_UNIT_ID";
  public static final String inter_type_game_home_ready = "YOUR_INTER_GAME_HOME_READY_AD_UNIT_ID";
  public static final String inter_type_launch_finish = "YOUR_INTER_LAUNCH_FINISH_AD_UNIT_ID";
  public static final String inter_type_lucky_wheel = "YOUR_INTER_LUCKY_WHEEL_AD_UNIT_ID";
  public static final String reward_type_all = "YOUR_REWARD_ALL_AD_UNIT_ID";
  public static final String reward_type_fail_account_apple_fifty = "YOUR_REWARD_FAIL_ACCOUNT_APPLE_FIFTY_AD_UNIT_ID";
  public static final String reward_type_fail_persuade = "YOUR_REWARD_ALL_AD_UNIT_ID";
  public static final String reward_type_lucky_wheel = "YOUR_REWARD_LUCKY_WHEEL_AD_UNIT_ID";
  public static final String reward_type_mission_comp = "YOUR_REWARD_MISSION_COMP_AD_UNIT_ID";
  public static final String reward_type_store_apple_fifty = "YOUR_REWARD_STORE_APPLE_FIFTY_AD_UNIT_ID";
}
