/*
 * Wraps MoPub rewarded video for a single ad unit id, which UnityTool resolves for
 * reward_type_all. The constructor starts the SDK, and the completion callback loads the first
 * video. showAd resets rewardCount, then shows a cached video or reports adClose(false, 0) and
 * reloads. onRewardedVideoCompleted stores the reward. onRewardedVideoClosed turns it into
 * adClose(true, 1 or 0) and requests the next video. Each callback maps the ad unit id back to an
 * entrance through UnityTool to tag statistics.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.media;

import android.app.Activity;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.ADUtil;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdLoadedListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.RewardAdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

/**
 * @describe：Mopub 视频广告
 */
public class MpMediaRewardTool implements SdkInitializationListener, MoPubRewardedVideoListener {
    //全局都用同一个ID

    private String allEntrance = "reward_type_all";
    /**
     * Field initializers run in order, so allEntrance must stay declared above this line or it
     * would be null here.
     */
    private String allAdid = UnityTool.getRewardIdLK(allEntrance);
    private Activity activity;
    private AdLoadedListener mLoadListener;
    private MoPubInterstitial mInterstitial;
    private RewardAdCloseListener mListener;

    /**
     * Reward from the current showing. showAd resets it, a completion sets it, and the close
     * callback consumes it.
     */
    private int rewardCount = 0;
    private int failRetryTime = 0;
    //单轮最大重试次数
    private final int maxRetryTime = 1;
    private String mEntrance;

    public MpMediaRewardTool(Activity activity, AdLoadedListener listener) {
        this.activity = activity;
        mLoadListener = listener;
        mEntrance = allEntrance;  // mEntrance 入口点，在配置sdk时就要设置请求广告的入口,记录统计数据
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(allAdid);
        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        MoPub.initializeSdk(activity, configBuilder.build(), this);
        LogUtil.e("mopub_reward", "initializeSdk: MpMediaRewardTool " + mEntrance + " MOBPUB_MEDIA_REWARD");
    }

    public void destroy() {
        mListener = null;
        // Clearing mListener first means a close arriving after destroy reports nothing.
        MoPub.onDestroy(activity);
    }

    /**
     * 加载广告ID
     *
     * @param entrance
     */
    public void loadAd(final String entrance) {
        LogUtil.e("mopub_reward", "loadAd entrance:" + entrance);
        // Before initialization this does nothing, because onInitializationFinished makes the
        // first load itself.
        if (MoPub.isSdkInitialized()) {
            // Skips loading while a video is already cached. The entrance argument only tags the
            // statistic, and the load always uses allAdid.
            if (!MoPubRewardedVideos.hasRewardedVideo(allAdid)) {
                MoPubRewardedVideos.loadRewardedVideo(allAdid);
                // The listener is set on the static MoPubRewardedVideos API, so this points
                // callbacks at this instance.
                MoPubRewardedVideos.setRewardedVideoListener(this);
                // The request is counted only when ADUtil.isNotFastRequestAdDoubleClick returns
                // true for this entrance.
                if (ADUtil.isNotFastRequestAdDoubleClick(entrance)) {// 以防快速多点请求
                    StatisticsManager.setStatWithInfo("ad_request", entrance, null, "mobpub_media_reward");
                }
            }
        }
    }

    /**
     * 广告初始化
     */
    @Override
    public void onInitializationFinished() {
        // Loads unconditionally and counts the request without the ADUtil check.
        MoPubRewardedVideos.loadRewardedVideo(allAdid);
        MoPubRewardedVideos.setRewardedVideoListener(this);
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "mobpub_media_reward");
        LogUtil.e("mopub_reward", "onInitializationFinished: AD_REQUEST " + mEntrance + " MOBPUB_MEDIA_REWARD");
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        LogUtil.e("mopub_reward", "onRewardedVideoClicked" + entr);
        //统计广告点击
        StatisticsManager.setStatWithInfo("ad_click", entr, null, "mobpub_media_reward");
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        // Only the report is gated; loadAd below runs on every close, so a replacement is always
        // requested.
        if (ADUtil.isNotFastCloseAdDoubleClick(entr)) {//防多次关闭
            StatisticsManager.setStatWithInfo("ad_close", entr, null, "mobpub_media_reward");
            LogUtil.e("mopub_reward", "onRewardedVideoClosed " + entr);
            if (mListener != null) {
                // For example, a completion with amount 5 leaves rewardCount at 5, so the listener
                // gets adClose(true, 1) and the count returns to 0. With no completion, the count
                // stays 0 and adClose(true, 0) is sent.
                if (rewardCount > 0) {
                    mListener.adClose(true, 1);
                    rewardCount = 0;
                } else {
                    mListener.adClose(true, 0);
                }
            }
        }
        loadAd(entr);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        if (adUnitIds != null && adUnitIds.toArray().length > 0) {
            String entr = UnityTool.getRewardEntranceFromIdLK(adUnitIds.toArray()[0].toString());//根据广告ID获取入口
            LogUtil.e("mopub_reward", "onRewardedVideoCompleted: " + entr + " reward:" + reward.getAmount());
            // rewardCount is read before this reward is stored, so the stat carries the earlier
            // value, 0 after showAd's reset.
            StatisticsManager.setStatWithInfo("ad_complete", entr, rewardCount + "", "mobpub_media_reward");
        }

        rewardCount = reward.getAmount();
        // For an int only 1 passes this test, so larger amounts stay as they are; the close
        // handler maps any positive count to 1.
        if (rewardCount <= 1 && rewardCount > 0) {//至少一个奖励
            rewardCount = 1;
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        LogUtil.e("mopub_reward", "onRewardedVideoLoadFailure " + entr + " errorCode:" + errorCode.toString());
        StatisticsManager.setStatWithInfo("ad_failed", entr, null, "mobpub_media_reward");
        // No retry happens here; a new load comes only from a later loadAd call.
        if (mLoadListener != null) {
            mLoadListener.adLoaded(entr, false);
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        LogUtil.e("mopub_reward", "onRewardedVideoLoadSuccess:" + entr + " adUnitId:" + adUnitId);
        StatisticsManager.setStatWithInfo("ad_loaded", entr, null, "mobpub_media_reward");
        // Only ever reset; no code shown here increments it.
        failRetryTime = 0;
        if (mLoadListener != null) {
            mLoadListener.adLoaded(entr, true);
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        LogUtil.e("mopub_reward", "onRewardedVideoPlaybackError" + entr);
        StatisticsManager.setStatWithInfo("ad_error", entr, null, "mobpub_media_reward");
        // The reward is dropped: a playback error is reported as shown with 0 rewards, but only
        // when a listener is attached.
        if (mListener != null) {
            mListener.adClose(true, 0);
            rewardCount = 0;
        }
        loadAd(entr);
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        String entr = UnityTool.getRewardEntranceFromIdLK(adUnitId);//根据广告ID获取入口
        LogUtil.e("mopub_reward", "onRewardedVideoStarted " + entr + " adUnitId:" + adUnitId);
        StatisticsManager.setStatWithInfo("ad_start", entr, null, "mobpub_media_reward");
    }

    /**
     * 显示广告
     */
    public void showAd(final String entrance, boolean haveNeverShow, RewardAdCloseListener listener) {
        MoPubRewardedVideos.setRewardedVideoListener(this);
        LogUtil.e("mopub_reward", "showAd:" + entrance + " MpMediaRewardTool:" + this.toString());
        mListener = listener;
        // Clearing here keeps a reward from an earlier showing from being paid on this close.
        rewardCount = 0;//显示一次重置奖励计算
        // As with interstitials, haveNeverShow takes effect only with a listener. It still
        // preloads so a later call can show.
        if (haveNeverShow && mListener != null) {
            mListener.adClose(false, 0);
            loadAd(entrance);
            return;
        }
        if (MoPubRewardedVideos.hasRewardedVideo(allAdid)) {
            MoPubRewardedVideos.showRewardedVideo(allAdid);
            if (ADUtil.isNotFastShowAdDoubleClick(entrance)) {// 以防快速多点请求
                // mEntrance is only set in the constructor, so this stat is always tagged
                // reward_type_all and not with entrance.
                StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "mobpub_media_reward");
            }
        } else {
            LogUtil.e("mopub_reward", "showAd:" + entrance + " adClose");
            // With no cached video and no listener, nothing is reported and no reload starts here.
            if (mListener != null) {
                mListener.adClose(false, 0);
                loadAd(entrance);
            }
        }
    }
}
