/*
 * Integer ids from 10000 to 10007: REWARD_TYPE_ codes for reward placements and INTER_TYPE_ codes
 * for interstitial placements.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.media;

public class MpMediaTypeContant {

    /**
     * The codes are consecutive and distinct, so a new one would need a value not already used.
     */
    public static final int REWARD_TYPE_STORE_APPLE_FIFTY = 10000;
    public static final int REWARD_TYPE_MISSION_COMP = 10001;
    public static final int REWARD_TYPE_FAIL_PERSUADE = 10002;
    public static final int REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY = 10003;
    public static final int REWARD_TYPE_BONUS_ACCOUNT = 10004;
    public static final int INTER_TYPE_FAIL_PERSUADE = 10005;
    public static final int INTER_TYPE_GAME_HOME_READY = 10006;
    public static final int INTER_TYPE_FAIL_PAGE = 10007;

}
