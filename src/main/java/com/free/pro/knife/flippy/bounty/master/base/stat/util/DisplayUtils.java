/*
 * Reads the display metrics from the context's resources afresh on every call, with nothing
 * cached. From them it derives pixel sizes, a diagonal in inches rounded to two decimals, a
 * width*height string and the density bucket.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for layout code and for the device info sent with statistics.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Diagonal in inches, e.g. 1080x1920 px at 480 dpi gives about 4.59.
     */
    public static Double getScreenInch(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // xdpi and ydpi are the measured physical dots per inch on each axis, so pixels divided by
        // them gives inches, e.g. 1080/480 = 2.25 and 1920/480 = 4.
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        // Scaling by 100, rounding and dividing by 100.0 keeps two decimals. The result is
        // autoboxed to Double.
        return Math.round(Math.sqrt(width * width + height * height) * 100) / 100.0;
    }

    public static String screenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, separated by '*', e.g. "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static Integer dpi(Context context) {
        // This is the density bucket such as 480, not the measured xdpi/ydpi that getScreenInch
        // uses.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
