/*
 * Bootstraps the process-wide state when Android creates the application object. onCreate stores
 * the instance and context in static fields, then init runs the startup steps in a fixed order: ad
 * and attribution setup, process info, first-run stored data, the ApplicationManager, the AppLovin
 * SDK, and a final campaign check. The two static handlers are bound to the main looper, so any
 * code that posts to them runs on the UI thread. getAppContext and app return null until onCreate
 * has run.
 */
package com.free.pro.knife.flippy.bounty.master;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.free.pro.knife.flippy.bounty.master.base.ApplicationManager;
import com.free.pro.knife.flippy.bounty.master.base.kochava.LKKochavaUtil;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.AdConfigManager;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKShotManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.PackageUtil;
import com.free.pro.knife.flippy.bounty.master.base.unity.MessengerHandler;

public class LuckyKnifeApp extends Application {
    /**
     * Created during class initialisation with the main looper, so posted work runs on the UI
     * thread whichever thread posts it.
     */
    public static Handler sUiHandler = new Handler(Looper.getMainLooper());
    public static MessengerHandler sMessengerHandler=new MessengerHandler(Looper.getMainLooper());
    /**
     * Set in onCreate; callers that run before then see null.
     */
    private static LuckyKnifeApp mApp;
    private static ApplicationManager mAppManager;
    private static Context appContext;

    public static LuckyKnifeApp app() {
        return mApp;
    }


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The order matters: initAdSDK reads getAppContext, which is only set because onCreate assigns
     * appContext before calling init.
     */
    private void init() {
        AudienceNetworkAds.isInAdsProcess(this);
        MultiDex.install(this);
        initShot();
        LKKochavaUtil.initKochava();

        PackageUtil.checkAndInitProcessInfo(this);
        initData();
        initServer();
        initAdSDK();
        //检查推广地址
        LKKochavaUtil.checkCampainManual();


    }

    private void initAdSDK() {
        AppLovinSdk.initializeSdk(getAppContext());
    }

    private void initData() {
        SharedPreferencesDataManager.getInstance().initFirstData();
    }

    private void initServer() {
        // The manager is kept in a static field, so it lives as long as the process.
        mAppManager = new ApplicationManager(this);
        mAppManager.initManager();
    }

    private void initShot() {
        LKShotManager.getInstance().startShotLK();
        AdConfigManager.getInstance().adConfigLK();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed before super.attachBaseContext, so the secondary dex files are on
        // the class path before later startup code loads classes.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before init so that the init steps can already use app and
        // getAppContext.
        mApp = this;
        appContext = this;
        init();
    }
}
