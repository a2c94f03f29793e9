/*
 * Static helpers built on PackageManager, ActivityManager, ConnectivityManager and Intents. They
 * look up installed packages with their flags, labels and versions, open the Play Store or a
 * browser, list user and launcher apps, read locale and time zone, and debounce clicks. The store
 * helpers form a chain: goToGooglePlay() builds this app's details URL, the public overload
 * rewrites a market-scheme URL to the https form, and the private overload opens it in the store
 * app or falls back to gotoBrowser. Most lookups swallow failures and return a default such as
 * null, false, 0 or "0.0". The two click timestamps are the only state.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.PackageUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("MissingPermission")
@SuppressWarnings("MissingPermission")
public class AppUtils {
    /**
     * Hold the time in milliseconds of the last accepted click and of the last accepted ad click.
     * Both start at 0, so the first call of either check is never counted as fast.
     */
    private static long sLastClickTime = 0L;
    private static long sLastAdClickTime = 0L;

    /**
     * 获取android id
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Returns null when context is null.
        String aid = null;
        if (context != null) {
            aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return aid;
    }

    /**
     * 通过包名获取此App的图标
     *
     * @param str
     * @return Drawable
     */
    public static Drawable getAppIconByPkgName(Context context, String str) {
        Drawable drawable = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // An unknown package is logged and yields a null icon.
            drawable = packageManager.getApplicationIcon(str);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    //Function: 通过包名获取此App的名称
    public static String getAppNameByPkgName(Context context, String str) {
        String appName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only the label is used from the ApplicationInfo; the result is null if the package
            // is unknown.
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 查看当前ACity中包名是否有完全安装上包，也就是能通过包名获取详细信息。
     *
     * @param context
     * @param packageName 应用程序的包名
     * @return 如果该包存在不一定代表该App已经启动过，必须没有被被归为stop apps状态才能表示启动过.
     */
    public static boolean isAppExist(Context context, String packageName) {
        boolean res = false;
        if (context == null || packageName == null) {
            return res;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // Only whether this lookup throws matters. Any exception, not just an unknown name,
            // leaves the result false.
            pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            res = true;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 查看APP是否为stop状态
     *
     * @param context
     * @param packageName 应用程序的包名
     * @return 如果返回true表示没有被启动过，false表示启动过
     */
    public static boolean isAppStop(Context context, String packageName) {
        try {
            // Any failure, including an unknown package, is treated as stopped.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return isAppStop(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true; //应用不存在也可以认为是STOP了
    }

    public static boolean isAppStop(ApplicationInfo info) {
        // The system sets FLAG_STOPPED on an app that has never been launched or has been
        // force-stopped, and keeps it until the app runs again.
        if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
            return true;
        }
        return false;
    }

    /**
     * 查看手机中是否安装了Google Play
     *
     * @param context
     */
    public static boolean isMarketExist(Context context) {
        return isAppExist(context, "com.android.vending");
    }

    /**
     * 检查网络是否可用
     *
     * @return
     */
    public static boolean isNetworkOK() {
        boolean isOK = false;
        try {
            // Takes the application context itself, so no Context is passed in. Only
            // NoSuchFieldError is caught here.
            Context context = LuckyKnifeApp.getAppContext();

            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // The device counts as online only when an active network exists and reports
                // connected; a missing ConnectivityManager counts as offline.
                if (networkInfo != null && networkInfo.isConnected()) {
                    isOK = true;
                } else {
                    isOK = false;
                }
            } else {
                isOK = false;
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }

        return isOK;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return isSystemApp(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup is treated as a system app, so callers that skip system apps also skip
        // unknown packages.
        return true;
    }

    //检查是否系统应用
    public static boolean isSystemApp(ApplicationInfo info) {
        // FLAG_SYSTEM is also set on updated system apps, so those count as system here.
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }

        return false;
    }

    /**
     * 是否是输入法app
     */
    public static boolean isInputMethodApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInputApp = false;
        try {
            // GET_SERVICES fills packageInfo.services. The app counts as an input method when any
            // of its services is guarded by BIND_INPUT_METHOD, and the loop stops at the first
            // such service.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                for (ServiceInfo serviceInfo : services) {
                    if (serviceInfo.permission != null) {
                        if (serviceInfo.permission.equals("android.permission.BIND_INPUT_METHOD")) {
                            isInputApp = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInputApp;
    }

    public static void goToGooglePlay() {
        Context context = LuckyKnifeApp.getAppContext();
        // The details URL is built from this app's own package name.
        String packageName = context.getPackageName();
        String googleUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        goToGooglePlay(context, googleUrl);
    }

    public static void goToGooglePlay(Context context, String url) {
        String marketUrl = url;

        // A market-scheme URL is rewritten to the https store form with the same path after the
        // new prefix. Both arguments of the next call are then the same string.
        if (marketUrl.contains("market://")) {
            marketUrl = marketUrl.replace("market://", "https://play.google.com/store/apps/");
        }


        goToGooglePlay(context, marketUrl, marketUrl);
    }

    private static void goToGooglePlay(Context context, String marketUrl, String url) {
        // When the store is installed and the URL is not empty, the intent is pinned to the store
        // package, and if it cannot start the same URL goes to the browser. Without the store, an
        // empty URL does nothing.
        if (PackageUtil.isExistGoogleMarket(context) && !TextUtils.isEmpty(marketUrl)) {
            Uri uri = Uri.parse(marketUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                intent.setPackage("com.android.vending");
                // NEW_TASK is needed because the context may be the application context, which
                // cannot start an activity without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                gotoBrowser(context, url);
            }

        } else {
            if (!TextUtils.isEmpty(url)) {
                gotoBrowser(context, url);
            }
        }
    }

    /**
     * 启动浏览器
     */
    public static boolean gotoBrowser(Context context, String url) {
        // Returns true only when startActivity did not throw; a null URL returns false at once.
        if (url == null) {
            return false;
        }

        boolean success = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /*
     * 启动下载/后台下载
     */
    public static void gotoDownload(Context context, String fileUrl) {
        if (isMarketExist(context) == true) { //手机中有MARKET
            // 截掉"https://play.google.com/store/apps/details?id="，只保留包名
            String marketUrl = "market://details?id=" + fileUrl.substring(46);
            gotoMarket(context, marketUrl);
        } else {    //手机中无MARKET
            gotoBrowser(context, fileUrl);
        }
    }

    public static boolean gotoMarket(Context context, String url) {
        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        // From an Activity, NO_HISTORY keeps the store screen out of the back stack. Other
        // contexts need NEW_TASK to start an activity at all.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 当前栈顶Activity是否为指定的类
     */
    public static boolean isActivityTop(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topName = "";
        if (manager != null) {
            // getRunningTasks(1) returns only the most recent task; on newer Android versions it
            // reports only the caller's own tasks.
            topName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        }
        // Without an ActivityManager, topName stays empty and the result is false.
        return topName.equals(cls.getName());
    }

    /*
    * 返回非系统应用的数量
    */
    public static int getInstalledAppSize(Context context) {
        int size = 0;
        Context ctx = context.getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();

        // Counts installed apps without FLAG_SYSTEM, so updated system apps are not counted.
        List<ApplicationInfo> appinfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : appinfoList) {
            if (!isSystemApp(appInfo)) {
                size++;
            }
        }

        return size;
    }

    /**
     * 获取已安装应用的包名列表
     */
    public static List<String> getInstalledApp(Context context) {
        List<String> list = new ArrayList<>();
        Context ctx = context.getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();

        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        int size = packageInfoList.size();
        for (int i = 0; i < size; i++) {
            list.add(packageInfoList.get(i).packageName);
        }

        return list;
    }

    /**
     * 获取属于桌面的应用的包名列表
     */
    public static List<String> getLauncherApp(Context context) {
        final List<String> list = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // Activities in the HOME category are launchers. Each package is added and printed to
        // standard output, so a package with several home activities appears more than once.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfoList) {
            list.add(info.activityInfo.packageName);
            System.out.println("属于桌面的应用:" + info.activityInfo.packageName);
        }

        return list;
    }

    /**
     * 是否快速双击广告
     */
    public static boolean isFastAdDoubleClick() {
        // A call within 500 ms of the last accepted ad click returns true and does not move the
        // timestamp, so a burst is timed from its first click. For example, after a click accepted
        // at 1000, calls at 1300 and 1450 return true, and a call at 1600 returns false and
        // becomes the new mark. A zero or negative gap, as after a clock change, is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - sLastAdClickTime;

        if (0 < timeD && timeD < 500) {
            return true;
        }
        sLastAdClickTime = time;

        return false;
    }

    /**
     * 是否快速双击
     */
    public static boolean isFastDoubleClick() {
        // Follows the same rule as isFastAdDoubleClick with its own timestamp, so ad clicks and
        // other clicks do not block each other.
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;

        if (0 < timeD && timeD < 500) {
            return true;
        }
        sLastClickTime = time;

        return false;
    }

    /**
     * 当前设备的主板名是否在给定列表中
     */
    private static boolean isPhone(String[] boards) {
        // Only an exact, case-sensitive match of Build.BOARD counts.
        String board = Build.BOARD;
        if (board == null) {
            return false;
        }
        for (String item : boards) {
            if (board.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static String getLanguage() {
        // The "zh-CN" default is returned only if reading the locale throws. Otherwise language
        // and country are joined: en and US give "en-US", and an empty country gives "en-".
        String result = "zh-CN";
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            result = String.format("%s-%s", language, country);
        } catch (Throwable e) {
        }
        return result;
    }

    public static int getTimeZone() {
        int timeZone = 0;

        Locale aDefault = Locale.getDefault();
        Calendar cal = Calendar.getInstance(aDefault);
        // 时区偏移值（以毫秒为单位）。
        int timeZoneOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // Integer division gives whole hours, truncated toward zero. A ZONE_OFFSET of 19800000
        // (5.5 h) gives 5 and -12600000 gives -3. The DST offset is added first, so UTC+1 in
        // summer gives 2.
        timeZone = timeZoneOffset / 60 / 60 / 1000;

        return timeZone;
    }

    /**
     * Simulate click event
     */
    public static void setSimulateClick(View view, float x, float y) {
        // Both events use downTime as down time and event time, so the tap has zero duration, and
        // the up event is one pixel lower. Both are recycled after dispatch because obtain takes
        // them from a pool.
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y + 1, 0);
        view.dispatchTouchEvent(downEvent);
        view.dispatchTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    public static int getVersionCodeInt() {
        // These three methods return fixed values; getVersionCode(Context) reads the installed
        // package instead.
        return 6;
    }

    public static String getVersionCode() {
        return String.valueOf(6);
    }

    public static String getVersionName() {
        return "1.0.6";
    }

    public static int getVersionCode(Context c) {
        int versionCode = 0;

        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);

            // Stays 0 if the app's own package cannot be found.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static int getVersionCodeByPkgName(Context context, String pkg) {
        // Returns 0 when pkg is null or not installed; a lookup failure is logged through LogUtil.
        int vcode = 0;

        if (pkg != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo pi = packageManager.getPackageInfo(pkg, 0);
                vcode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.i("AppUtils", "getVersionCodeByPkgName=" + pkg + " has " + e.getMessage());
            }
        }

        return vcode;
    }

    public static String getVersionNameByPkgName(Context context, String packageName) {
        // Returns "0.0" when the name is null or the package is missing; an installed package
        // without a versionName gives null.
        String vc = "0.0";

        if (packageName != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
                vc = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return vc;
    }

    public static String getApplicationName(Context context, String pkg) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;

        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives null; otherwise the label as shown to the user is returned.
            return null;
        }
        String applicationName = packageManager
                .getApplicationLabel(applicationInfo).toString();
        return applicationName;
    }

    public static void getGAID(Context context) {
        String adId = null;
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread. The id is only
            // logged; the method returns nothing.
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
            LogUtil.e("gaid", adId);
        } catch (IOException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }

    public static String getCurrProcessName(Context context) {
        try {
            // Finds this process by its pid among the running processes. Returns an empty string
            // when none matches or the lookup throws.
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
