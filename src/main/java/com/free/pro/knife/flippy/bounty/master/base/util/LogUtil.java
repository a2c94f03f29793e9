/*
 * Wraps android.util.Log so that each debug, info, warning and error call is passed on only when
 * sIsLogEnable is true. The forms that take only a message use the app name as tag.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import android.util.Log;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

import free.pro.knife.flippy.bounty.master.R;

public class LogUtil {
    /**
     * Starts false and nothing in this class changes it, so as the code stands every call logs
     * nothing and isShowLog returns false.
     */
    private static boolean sIsLogEnable = false;
    /**
     * Read from resources during class initialization, so the first use of LogUtil calls
     * LuckyKnifeApp.getAppContext().
     */
    public static final String APP_NAME = LuckyKnifeApp.getAppContext().getString(R.string.app_name);

    public static final String APP_TAG = APP_NAME;

    public static void d(String msg) {
        // Delegates to the two-argument form, while the other single-message methods check the
        // flag themselves.
        d(APP_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsLogEnable) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (sIsLogEnable) {
            Log.e(APP_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsLogEnable) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (sIsLogEnable) {
            Log.e(APP_TAG, msg, throwable);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (sIsLogEnable) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void i(String msg) {
        if (sIsLogEnable) {
            Log.i(APP_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sIsLogEnable) {
            Log.i(tag, msg);
        }
    }

    public static boolean isShowLog() {
        return sIsLogEnable;
    }

    public static void w(String msg) {
        if (sIsLogEnable) {
            Log.w(APP_TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sIsLogEnable) {
            Log.w(tag, msg);
        }
    }

}
