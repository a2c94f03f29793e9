/*
 * Static helpers that work out which process the code runs in, check whether a package is
 * installed, and open links in the Google Play app or a browser. The process name comes from
 * ActivityManager first and, if that gives nothing, from /proc/<pid>/cmdline. The result is cached
 * in sCurProcess under the class lock, so later calls skip both lookups. A process counts as main
 * when its name equals the package name. For links, goToMarketOrBrowser tries the store app only
 * when its package is installed, and otherwise or on failure opens the default URL through
 * goToBrowser.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class PackageUtil {

    /**
     * Passed to setPackage so market intents resolve only inside this app, and checked for
     * installation by isExistGoogleMarket.
     */
    public static final String APP_GOOGLEPLAY_PACKAGE_NAME = "com.android.vending";
    public static final String GOOGLE_PLAY_MARKET_PREFIX = "market://details?id=";
    public static final String GOOGLE_PLAY_WEB_MARKEY_PREFIX = "https://play.google.com/store/apps/details?id=";

    /**
     * Cached process name, written once a lookup finishes and guarded by the PackageUtil.class
     * lock in getCurProcessName; if both lookups give null it stays null, so the next call tries
     * both again.
     */
    private static String sCurProcess = null;

    /**
     * Returns true when the current process is the main one or its name could not be found; the
     * check uses the application context from LuckyKnifeApp.app(), not the context argument.
     */
    public static boolean checkAndInitProcessInfo(Context context) {

        String curProcess = getCurProcessName();
        return isMainProcessOfRecorderApplication(LuckyKnifeApp.app().getApplicationContext(), curProcess);
    }

    public static String getCurProcessName() {
        synchronized (PackageUtil.class) {
            // A cached name is returned at once, so the ActivityManager query and the /proc read
            // run at most until one of them yields a value.
            if (sCurProcess != null) {
                return sCurProcess;
            }
            String curProcess = getCurProcessNameByActivityManager();
            if (!TextUtils.isEmpty(curProcess)) {
                sCurProcess = curProcess;
                LogUtil.d("PackageUtil", "getCurProcessNameByActivityManager: "+sCurProcess);
            } else {
                // Fallback when ActivityManager gives null or an empty name; this may itself be
                // null.
                sCurProcess = getProcessNameByCmdLine();
                LogUtil.d("PackageUtil", "getProcessNameByCmdLine: "+sCurProcess);
            }
            return sCurProcess;
        }
    }

    public static String getCurProcessNameByActivityManager() {
        try{
            Context context = LuckyKnifeApp.getAppContext();
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If getRunningAppProcesses returns null the loop throws, the catch below returns
            // null, and getCurProcessName moves on to the cmdline read.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        } catch(Exception e) {
            return null;
        }
    }

    public static String getPhoneDisplayName(Context context) {
        // Gives the name of the configured locale written in that locale's own language, so a
        // French locale yields a French name.
        Locale current = context.getResources().getConfiguration().locale;
        return current.getDisplayName(current);
    }

    public static String getProcessNameByCmdLine() {
        BufferedReader cmdlineReader = null;
        try {
            // The kernel stores the command line as NUL-separated arguments; ISO-8859-1 maps each
            // byte to exactly one char, so no bytes are merged or replaced while decoding.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // read() returns 0 at the first NUL and -1 at end of file, so the loop stops after the
            // first argument, which is the process name.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {
            return null;
        }finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean goToBrowser(Context context, String url) {
        // A null or empty URL returns false without trying to start anything.
        if (url == null || url.equals("")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        boolean ret = false;

        // An Activity can start the intent in its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (context instanceof Activity) {
            try {
                ((Activity) context).startActivity(intent);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // setFlags replaces all existing flags on this new intent, leaving only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Example: the store app is installed but url is empty, so gotoMarketForAPK returns false and
     * defaultUrl is opened in a browser; if defaultUrl is also empty the result is false.
     */
    public static boolean goToMarketOrBrowser(Context context, String url, String defaultUrl) {
        boolean result = false;
        if (isExistGoogleMarket(context)) {
            result = gotoMarketForAPK(context, url);
        }
        if (!result) {
            result = goToBrowser(context, defaultUrl);
        }
        return result;
    }

    public static boolean gotoMarketForAPK(Context context, String url) {
        if (url == null || url.equals("")) {
            return false;
        }
        boolean ret = false;
        // Any launch failure is caught here and turned into false, unlike
        // gotoMarketThrowException, which lets ActivityNotFoundException reach its caller.
        try {
            gotoMarketThrowException(context, url);
            ret = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Throws ActivityNotFoundException when no activity in the store package handles the URL;
     * callers that want a boolean use gotoMarketForAPK.
     */
    public static void gotoMarketThrowException(Context context, String url) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(APP_GOOGLEPLAY_PACKAGE_NAME);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws for an unknown package, and any exception counts as not installed; a
     * null context or name gives false without a lookup.
     */
    public static boolean isApplicationExsit(Context context, String pkgName) {
        if (context == null || pkgName == null)
            return false;
        boolean ret = true;
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public static boolean isExistGoogleMarket(Context context) {
        return isApplicationExsit(context, APP_GOOGLEPLAY_PACKAGE_NAME);
    }

    /**
     * The main process is the one named after the package; a null context or null name also
     * returns true, so an unknown name is treated as main.
     */
    public static boolean isMainProcess(Context context, String currProcessName) {
        if (context == null || currProcessName == null || currProcessName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMainProcessOfRecorderApplication(Context context, String currProcessName) {
        if (context == null || currProcessName == null || currProcessName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static void shareApp(){
    }
}
