/*
 * Decides whether to show a rating prompt by checking a chain of gates in order: a persisted
 * enable flag, a stored show count, the time since the last stored show, network availability and
 * whether the Google Play store is installed. The first gate that fails calls the listener's
 * finish(false), if a listener is given, and returns false. When every gate passes, an
 * LKRateGuideDialog is built with the caller's context and listener, shown, and true is returned.
 * Nothing in this class writes the three preference keys, so the count and timestamp only change
 * if other code updates them. Both public methods run the same gates on the same keys, so they
 * share one limit.
 */
package com.free.pro.knife.flippy.bounty.master.base.rate;

import android.content.Context;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.listener.RateDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.PackageUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.AppUtils;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRateGuideDialog;

public class RateDialogManager {

    /**
     * show rate dialog
     * @return true or false, true means show it, false means not show it.
     */
    public static boolean showRateDialog(Context activity, RateDialogListener listener) {
        // A missing key defaults to true, so the prompt is allowed until something stores false.
        boolean shouldShow = SharedPreferencesDataManager.getInstance().getBoolean("key_rate_should_show", true);
        if (!shouldShow) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        int times = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        // A stored count of 0, 1 or 2 passes; 3 or more blocks the prompt.
        if (times > 2) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        long preTime = SharedPreferencesDataManager.getInstance().getLong("key_rate_pre_show_time", 0);
        // A missing timestamp defaults to 0, so the interval is the whole epoch time and this gate
        // passes the first time.
        long intervalTime = System.currentTimeMillis() - preTime;
        // 4 * 60 * 60 * 1000 = 14,400,000 ms, which is four hours and fits in an int. A system
        // clock set earlier than preTime gives a negative interval, and that also blocks.
        if (intervalTime < 4 * 60 * 60 * 1000) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        if (!AppUtils.isNetworkOK()) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // The store check uses the application context, while the dialog below uses the caller's
        // context, which must be able to host a dialog.
        if (!PackageUtil.isExistGoogleMarket(LuckyKnifeApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // On success the listener goes to the dialog and is not called here.
        LKRateGuideDialog dialog = new LKRateGuideDialog(activity, listener);
        dialog.show();
        return true;
    }

    /**
     * show rate dialog
     * @return true or false, true means show it, false means not show it.
     */
    public static boolean showRateDialogForAd(Context activity, RateDialogListener listener) {
        // The gates, keys and limits are the same as in showRateDialog, so a show through either
        // method counts against both.
        boolean shouldShow = SharedPreferencesDataManager.getInstance().getBoolean("key_rate_should_show", true);
        if (!shouldShow) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        int times = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        if (times > 2) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        long preTime = SharedPreferencesDataManager.getInstance().getLong("key_rate_pre_show_time", 0);
        long intervalTime = System.currentTimeMillis() - preTime;
        if (intervalTime < 4 * 60 * 60 * 1000) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        if (!AppUtils.isNetworkOK()) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        if (!PackageUtil.isExistGoogleMarket(LuckyKnifeApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        LKRateGuideDialog dialog = new LKRateGuideDialog(activity, listener);
        dialog.show();
        return true;
    }
}
