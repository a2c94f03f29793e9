/*
 * Wraps a MoPub interstitial for one fixed ad unit id, reports load results to an AdLoadedListener
 * and records statistics for each stage. The constructor starts SDK initialization. Its completion
 * callback makes the first loadAd call, so callers need not load before the SDK is ready.
 * mEntrance is shared state: loadAd and showAd overwrite it, and every callback tags its
 * statistics with the latest value. After a dismissal the ad reloads itself. showAd either shows a
 * ready ad or answers adClose(false) at once.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.media;

import android.app.Activity;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdLoadedListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * @describe：Mopub 插屏广告
 */
public class MopubADMediaTool implements SdkInitializationListener, MoPubInterstitial.InterstitialAdListener {
    //全局都用同一个ID

    private String allEntrance = "inter_type_all";
    /**
     * The same id configures the SDK and creates the interstitial; adId only copies it.
     */
    private String allAdid = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    private Activity activity;
    //广告ID
    private String adId;
    //MOPUB 插屏
    private MoPubInterstitial mInterstitial;
    /**
     * Set by each showAd call; it receives adClose for that showing only.
     */
    private AdCloseListener mListener;
    //广告加载失败重试次数
    private int failRetryTime = 0;
    //单轮最大重试次数
    private final int maxRetryTime = 0;
    //广告请求的是入口点，在配置sdk时就要设置请求广告的入口,记录统计数据
    private String mEntrance;
    private SdkConfiguration.Builder configBuilder;
    private AdLoadedListener mLoadListener;

    public MopubADMediaTool(Activity activity, AdLoadedListener listener) {
        this.activity = activity;
        adId = allAdid;
        mLoadListener = listener;
        //统计成功失败请求,全局都用同一个ENTRANCE
        mEntrance = allEntrance;// mEntrance 入口点，在配置sdk时就要设置请求广告的入口,记录统计数据
        configBuilder = new SdkConfiguration.Builder(adId);
        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        LogUtil.e("mopub_inter", "MopubADMediaTool initializeSdk:" + mEntrance);
        // This object is passed as the initialization listener, so onInitializationFinished
        // triggers the first load.
        MoPub.initializeSdk(activity, configBuilder.build(), MopubADMediaTool.this);
    }

    /**
     * Releases the interstitial if one was created, and the activity and listener in any case, so
     * an initialization that finishes later loads nothing.
     */
    public void destroy() {
        if (null != mInterstitial) {
            // Detaching this listener first keeps callbacks from reaching this object after it is
            // destroyed.
            mInterstitial.setInterstitialAdListener(null);
            mInterstitial.destroy();
            mInterstitial = null;
        }
        activity = null;
        mListener = null;
    }

    /**
     * Stays false until initialization has finished and loadAd has created the interstitial.
     */
    public boolean isReady() {
        if (null != mInterstitial) {
            return mInterstitial.isReady();
        }
        return false;
    }

    public void loadAd(final String entrance) {
        mEntrance = entrance;
        if (mInterstitial == null) {
            // One interstitial is created and then reused for every later load.
            mInterstitial = new MoPubInterstitial(activity, allAdid);
        }
        // Re-registered on each load so callbacks come here again after showAd or destroy changed
        // the listener.
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "mobpub_media_screen");
    }


    /**
     * 广告初始化
     */
    @Override
    public void onInitializationFinished() {
        LogUtil.e("mopub_inter", "onInitializationFinished: AD_REQUEST " + mEntrance + " MOBPUB_MEDIA_INTER");
        // Without this check, loadAd would build the interstitial with a null activity after
        // destroy.
        if (activity != null) {
            loadAd(mEntrance);
        }
    }

    /**
     * 广告被点击的回调
     */
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        LogUtil.e("mopub_inter", "onInterstitialClicked mEntrance:" + mEntrance);
        StatisticsManager.setStatWithInfo("ad_click", mEntrance, null, "mobpub_media_screen");
    }

    /**
     * 广告被关闭的回调
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        LogUtil.e("mopub_inter", "onInterstitialDismissed mEntrance:" + mEntrance);
        if (mListener != null) {
            mListener.adClose(true);
        }
        StatisticsManager.setStatWithInfo("ad_close", mEntrance, null, "mobpub_media_screen");
        // Reloading right after the close lets the next showAd find a ready ad.
        loadAd(mEntrance);
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        LogUtil.e("mopub_inter", "onInterstitialFailed:" + errorCode.toString() + " mEntrance:" + mEntrance);
        StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "mobpub_media_screen");
        // With maxRetryTime at 0, the first failure makes failRetryTime 1, which is greater than
        // 0. The counter is reset and the listener is told false, so the retry branch is not
        // reached. With maxRetryTime at 1, one reload would come before the failure is reported.
        failRetryTime++;

        if (failRetryTime > maxRetryTime) {
            failRetryTime = 0;
            if (mLoadListener != null) {
                // Reports allEntrance, not the entrance that asked for the load.
                mLoadListener.adLoaded(allEntrance, false);
            }
        } else {
            loadAd(mEntrance);
        }
    }

    /**
     * 加载广告成功时的回调
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        LogUtil.e("mopub_inter", "onInterstitialLoaded: keyword:" + interstitial.getKeywords() + " mEntrance:" + mEntrance);
        StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "mobpub_media_screen");
        // Resetting here makes the next failure round start counting from zero.
        failRetryTime = 0;
        if (mLoadListener != null) {
            mLoadListener.adLoaded(allEntrance, true);
        }
    }

    /**
     * 广告显示的回调
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        LogUtil.e("mopub_inter", "StatEvent.AD_SHOW onInterstitialShown mEntrance:" + mEntrance);
        StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "mobpub_media_screen");
    }

    /**
     * 显示广告
     */
    public void showAd(final String entrance, boolean haveNeverShow, AdCloseListener listener) {
        LogUtil.e("mopub_inter", "showAd");
        mEntrance = entrance;
        if (mInterstitial != null) {
            mInterstitial.setInterstitialAdListener(this);
        }
        mListener = listener;
        // haveNeverShow wins only when a listener is attached; with a null listener it falls
        // through to showing a ready ad.
        if (haveNeverShow && mListener != null) {
            mListener.adClose(false);
        } else if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        } else if (mListener != null) {
            mListener.adClose(false);
        }
    }
}
