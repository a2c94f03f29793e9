/*
 * Holds the AdMob application ID as a string constant.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common;

public class AdConstants {
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";//自己的应用id
}
