/*
 * Builds MoPub 320x50 banner views, starts their loads and handles their callbacks. It keeps a
 * loaded flag, passes each result to a BannerAdsListener and records statistics with no entrance.
 * initMopubBannerView stores its view and listener and records a request. getMopubBannerView
 * returns a view that is not stored and records no request. Both register this same object as
 * listener, so isLoaded and mListener reflect callbacks from any view it has created.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.media;

import android.content.Context;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.BannerAdsListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * @describe：Mopub banner广告,
 */
public class MpMediaBannerTool implements MoPubView.BannerAdListener {

    private BannerAdsListener mListener;
    private MoPubView moPubView;

    /**
     * False until a load succeeds. The latest callback from any registered view sets it.
     */
    private boolean isBannerLoaded = false;

    public MpMediaBannerTool() {
    }

    public MoPubView getMoPubView() {
        return moPubView;
    }

    /**
     * 创建并加载一个banner广告视图
     *
     * @param context
     * @return
     */
    public MoPubView getMopubBannerView(Context context) {
        // This view is not stored in moPubView, so getMoPubView does not return it.
        MoPubView mopubBannerView = new MoPubView(context);
        mopubBannerView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        mopubBannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        mopubBannerView.loadAd();
        mopubBannerView.setBannerAdListener(this);
        return mopubBannerView;
    }


    /**
     * 初始化banner广告视图
     * @param context
     * @return
     */
    public MoPubView initMopubBannerView(Context context, BannerAdsListener listener) {
        // Replacing the listener here also redirects results from views built earlier by this
        // tool.
        mListener = listener;
        moPubView = new MoPubView(context);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
//        低端手机320X50
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        moPubView.loadAd();
        moPubView.setBannerAdListener(this);
        StatisticsManager.setStatWithInfo("ad_request", null, null, "mobpub_media_banner");
        return moPubView;
    }


    public boolean isLoaded() {
        return isBannerLoaded;
    }

    @Override
    public void onBannerClicked(MoPubView view) {
        LogUtil.e("mopub_banner", "onBannerClicked");
        StatisticsManager.setStatWithInfo("ad_click", null, null, "mobpub_media_banner");
    }

    @Override
    public void onBannerCollapsed(MoPubView view) {
        LogUtil.e("mopub_banner", "onBannerCollapsed");
        StatisticsManager.setStatWithInfo("ad_collapsed", null, null, "mobpub_media_banner");
    }

    @Override
    public void onBannerExpanded(MoPubView view) {
        LogUtil.e("mopub_banner", "onBannerExpanded");
        StatisticsManager.setStatWithInfo("ad_expanded", null, null, "mobpub_media_banner");
    }

    @Override
    public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
        // A failure clears the flag, so isLoaded turns false even after an earlier success.
        isBannerLoaded = false;
        if (mListener != null) {
            mListener.onBannerLoaded(false);
        }
        LogUtil.e("mopub_banner", "onBannerFailed:" + errorCode.toString());
        StatisticsManager.setStatWithInfo("ad_failed", null, null, "mobpub_media_banner");
    }

    @Override
    public void onBannerLoaded(MoPubView view) {

        // This branch only logs whether a listener is attached.
        if (mListener != null) {
            LogUtil.e("mopub_banner", "mListener!=null onBannerLoaded");
        } else {
            LogUtil.e("mopub_banner", "mListener==null onBannerLoaded");
        }
        isBannerLoaded = true;
        if (mListener != null) {
            mListener.onBannerLoaded(true);
        }
        StatisticsManager.setStatWithInfo("ad_loaded", null, null, "mobpub_media_banner");
        LogUtil.e("mopub_banner", "onBannerLoaded");
    }

}
