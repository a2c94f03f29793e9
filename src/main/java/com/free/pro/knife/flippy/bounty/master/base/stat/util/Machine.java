package com.free.pro.knife.flippy.bounty.master.base.stat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Machine {

    /**
     * The active network's type name, e.g. "WIFI" or "MOBILE"; "NONE" when there is no connection.
     */
    public static String getNetworkType(Context context) {
        // A missing service, no active network, or one still connecting all report NONE. Reading
        // the active network needs the network-state permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
