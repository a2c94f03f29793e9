/*
 * Caches a single Typeface loaded from the app's assets, so the font file is parsed once per
 * process.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import android.content.Context;
import android.graphics.Typeface;

public class ToolUtil {

    private static Typeface sTypeFaceSwiss;

    /**
     * The Swiss font shipped in assets/fonts, loaded once.
     */
    public static Typeface getTypeFaceSwiss(Context context) {
        // The first caller's context supplies the assets; contexts passed on later calls are not
        // used.
        if (sTypeFaceSwiss == null) {
            sTypeFaceSwiss = Typeface.createFromAsset(context.getAssets(), "fonts/swiss.ttf");
        }
        return sTypeFaceSwiss;
    }
}
