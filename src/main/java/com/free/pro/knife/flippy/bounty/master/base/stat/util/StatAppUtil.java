/*
 * Static readers of app and device facts: Android ID, manifest channel, version code and name,
 * current process name, and a country from the SIM or the default locale. getAppFirstInstallTime
 * keeps a first-open timestamp in SharedPreferencesDataManager, and getInstallDays counts whole
 * days from it. Several lookups catch their failures and return a default value instead of
 * throwing.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.util.List;
import java.util.Locale;

public class StatAppUtil {

    /**
     * Holds the last value read or written by getAppFirstInstallTime; it is reloaded from storage
     * on every call, not used as a cache.
     */
    private static long sAppInstallTime;

    public static String getAndroidId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppChannel(Context context) {
        return getAppChannel(context, "Channel", "200");
    }

    /**
     * Reads the application's manifest meta-data and returns the value under key as text; toString
     * also turns non-string values such as integers into text. defaultChannel comes back when
     * there is no meta-data, the key is absent or the package is not found.
     */
    public static String getAppChannel(Context context, String key, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String metaKey : info.metaData.keySet()) {
                    if (metaKey.equals(key)) {
                        return info.metaData.get(metaKey).toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }

    public static long getAppFirstInstallTime() {
        // -1 marks a missing entry. The first call stores the current time, so the value is when
        // this method first ran, and every later call returns that stored time.
        sAppInstallTime = SharedPreferencesDataManager.getInstance().getLong("key_first_open_time", -1);
        if (sAppInstallTime < 0) {
            sAppInstallTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong("key_first_open_time", sAppInstallTime);
        }
        return sAppInstallTime;
    }


    public static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    public static int getInstallDays() {
        // Whole days since first open plus one, so the first day counts as day 1. Example: 36
        // hours after first open, 129600000 / 86400000 = 1, giving 2.
        int days = (int) ((System.currentTimeMillis() - getAppFirstInstallTime()) / (24 * 60 * 60 * 1000)) + 1;
        return days;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // A null process list, or no entry matching this pid, gives null.
        if (runningProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo pi : runningProcesses) {
            if (pi.pid == android.os.Process.myPid()) {
                if (pi.processName != null) {
                    return pi.processName;
                }
            }
        }
        return null;
    }

    public static String getSimCountry(Context mContext){
        String country = "";
        try{
            country = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        }catch(Exception e){
        }
        // A failed lookup, a null value or a blank value falls back to the lowercase
        // default-locale country.
        if(country == null || country.trim().equals("")){
            country = getCountry();
        }else if(country.contains(",")){
            String split[] = country.split(",");
            if(split!=null && split.length>1){
                if(split[0]!=null && !split[0].trim().equals("")){
                    country = split[0];
                }else if(split[1]!=null && !split[1].trim().equals("")){
                    country = split[1];
                }else{
                    country = getCountry();
                }
            }
        }
        return country;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when package info cannot be found.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }


}
