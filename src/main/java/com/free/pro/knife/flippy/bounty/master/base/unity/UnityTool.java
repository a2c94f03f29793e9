/*
 * Runs ad loading and showing for a Unity game screen, and gives it getters for rewards, levels,
 * country and banners. Every interstitial entrance collapses to INTER_TYPE_ALL and every reward
 * entrance to REWARD_TYPE_ALL, so at most one tool per unified key is kept in interMap or
 * rewardMap. Pending loads wait in interLoadSet and rewardLoadSet. One load runs at a time: an
 * init call starts a load only when both sets are empty, and each tool's loaded callback removes
 * its entrance and starts the next one that getOrderEntrance picks. The show methods check the
 * server ad config first and do their work on the UI thread. All state is static and shared.
 */
package com.free.pro.knife.flippy.bounty.master.base.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.UnityPlayerActivity;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.activity.LKLuckyActivity;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.activity.TaskActivity;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdLoadedListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.BannerAdsListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.RewardAdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.media.MopubADMediaTool;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.media.MpMediaBannerTool;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.media.MpMediaRewardTool;
import com.free.pro.knife.flippy.bounty.master.base.listener.LoadingDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.listener.RateDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.AdConfigManager;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKEmailManager;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKShotManager;
import com.free.pro.knife.flippy.bounty.master.base.rate.RateDialogManager;
import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.StatAppUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.AppUtils;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.TaskManager;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKLoadingDialog;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityTool {

    /**
     * Sixty seconds in milliseconds. This is the minimum gap between shows for entrances listed in
     * delayOneMinEntrances, as checked by isInterShowByDelay.
     */
    private static final int DELAY_SHOW_TIME = 60 * 1000;

    /**
     * Holds at most one interstitial tool per unified entrance. Entries are added by loadInterAdLK
     * and never removed. Whether an entry exists decides if the ready and show paths reload the ad
     * or create a new one.
     */
    private static HashMap<String, MopubADMediaTool> interMap = new HashMap<>();
    /**
     * Reward tools. The show path and the ready path look them up under REWARD_TYPE_ALL.
     */
    private static HashMap<String, MpMediaRewardTool> rewardMap = new HashMap<>();
    /**
     * These are pending-load queues, wrapped as synchronized sets so that each add, remove and
     * contains is atomic. Insertion order is kept, so the fallback in getOrderEntrance takes the
     * oldest waiting entrance.
     */
    private static Set<String> interLoadSet = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static Set<String> rewardLoadSet = Collections.synchronizedSet(new LinkedHashSet<String>());

    /**
     * Stays null until the delayed task in initBannerAdLK runs. Until then isBannerAdsReadyLK
     * returns false and showBannerAdsLK adds nothing.
     */
    private static MpMediaBannerTool bannerTool; // banner
    /**
     * Holds the wall-clock time of the first init call, and 0 means no init has run yet. It is the
     * start point for the ad_obtain_time statistic.
     */
    private static long firstInitTime = 0L;
    /**
     * Set once the ad_obtain_time statistic has been sent, so staticsRewardInitTime reports only
     * once per process.
     */
    private static boolean isStatics = false;

    /**
     * Entrance names are passed as the entrance argument and checked with
     * AdConfigManager.isConfigOpen. convertEntrance maps every reward name here to
     * REWARD_TYPE_ALL.
     */
    public static final String REWARD_TYPE_STORE_APPLE_FIFTY = "reward_type_store_apple_fifty";
    public static final String REWARD_TYPE_MISSION_COMP = "reward_type_mission_comp";
    public static final String REWARD_TYPE_FAIL_PERSUADE = "reward_type_fail_persuade";
    public static final String REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY = "reward_type_fail_account_apple_fifty";
    public static final String REWARD_TYPE_LUCKY_WHEEL = "reward_type_lucky_wheel";
    public static final String REWARD_TYPE_ALL = "reward_type_all";//没有区分入口的广告
    /**
     * Each interstitial name here collapses to INTER_TYPE_ALL through convertEntrance.
     */
    public static final String INTER_TYPE_FAIL_PERSUADE = "inter_type_fail_persuade";
    public static final String INTER_TYPE_GAME_HOME_READY = "inter_type_game_home_ready";
    public static final String INTER_TYPE_FAIL_PAGE = "inter_type_fail_page";
    public static final String INTER_TYPE_LAUNCH_FINISH = "inter_type_launch_finish";
    public static final String INTER_TYPE_CASH_LEVEL_FINISH = "inter_type_cash_level_finish";
    public static final String INTER_TYPE_CASH_PAGE_NEXT_LEVEL = "inter_type_cash_page_next_level";
    public static final String INTER_TYPE_LUCKY_WHEEL = "inter_type_lucky_wheel";
    public static final String INTER_TYPE_ALL = "inter_type_all";//没有区分入口的插屏广告


    /**
     * These are the membership lists behind isRewardEntrance and isInterEntrance. A name found in
     * neither list passes through convertEntrance unchanged, and addLoadedSet files it as an
     * interstitial.
     */
    private static List<String> rewardEntrances = Arrays.asList(REWARD_TYPE_STORE_APPLE_FIFTY, REWARD_TYPE_MISSION_COMP,
            REWARD_TYPE_FAIL_PERSUADE, REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY, REWARD_TYPE_LUCKY_WHEEL, REWARD_TYPE_ALL);
    private static List<String> interEntrances = Arrays.asList(INTER_TYPE_FAIL_PERSUADE, INTER_TYPE_GAME_HOME_READY, INTER_TYPE_FAIL_PAGE,
            INTER_TYPE_LAUNCH_FINISH, INTER_TYPE_CASH_LEVEL_FINISH, INTER_TYPE_CASH_PAGE_NEXT_LEVEL, INTER_TYPE_LUCKY_WHEEL, INTER_TYPE_ALL);

    /**
     * Holds unified entrances recorded by addSuperLoadEntrance when a ready check finds no ad.
     * checkSuperLoadEntrance removes one when its load callback fires, and the contains check
     * keeps duplicates out.
     */
    private static List<String> priorEntrancesSuper = new ArrayList<>();

    //加载优先级列表，靠前的优先加载
    private static List<String> priorEntrances = Arrays.asList(INTER_TYPE_ALL, REWARD_TYPE_ALL);

    //插屏显示的间隔列表，这里值两次一次对应的时间差,这个只判断插屏
    private static List<String> delayOneMinEntrances = Arrays.asList(INTER_TYPE_CASH_LEVEL_FINISH);

    /**
     * Records the unified form of the entrance and also queues it for loading. For example,
     * inter_type_fail_page is recorded and queued as inter_type_all.
     */
    private static void addSuperLoadEntrance(String entrance) {
        //转化为统一入口
        String sure = convertEntrance(entrance);
        if (!priorEntrancesSuper.contains(sure)) {
            priorEntrancesSuper.add(sure);
        }
        addLoadedSet(sure);
    }

    private static void checkSuperLoadEntrance(String entrance) {
        // Only unified names are ever added, so passing a specific entrance here matches nothing.
        if (priorEntrancesSuper.contains(entrance)) {
            priorEntrancesSuper.remove(entrance);
        }
    }

    /**
     * 把具体入口转化为对应的统一入口
     */
    private static String convertEntrance(String entrance) {
        // The two lists share no names, so the order of these checks does not change the result.
        // For example, reward_type_lucky_wheel maps to reward_type_all, and an unknown name "x"
        // maps to "x".
        if (isRewardEntrance(entrance)) {
            return REWARD_TYPE_ALL;
        } else if (isInterEntrance(entrance)) {
            return INTER_TYPE_ALL;
        } else {
            return entrance;
        }
    }

    public static boolean isRewardEntrance(String entrance) {
        // Matching uses exact, case-sensitive equals through List.contains, and null gives false.
        return rewardEntrances.contains(entrance);
    }

    public static boolean isInterEntrance(String entrance) {
        return interEntrances.contains(entrance);
    }


    /**
     * 按入口类型加入对应的待加载集合
     */
    public static void addLoadedSet(String entrance) {
        // Any name not in the reward list goes to interLoadSet, including unknown names and null.
        if (rewardEntrances.contains(entrance)) {
            rewardLoadSet.add(entrance);
        } else {
            interLoadSet.add(entrance);
        }
    }


    /**
     * 加入插屏待加载集合，集合都为空时立即开始加载
     */
    @Deprecated
    private static void initAdUnitLK(final Activity activity, final String entrance) {
        LogUtil.e("mopub_inter", "initAdUnit:" + entrance);
        final String allEntrance = convertEntrance(entrance);
        // If either set is non-empty, a load chain is already running, and its callbacks will
        // reach this entrance through getOrderEntrance. Starting a second load here would run two
        // chains in parallel.
        if (interLoadSet.size() > 0 || rewardLoadSet.size() > 0) {
            interLoadSet.add(allEntrance);
        } else {
            interLoadSet.add(allEntrance);
            loadInterAdLK(activity, allEntrance);
        }
    }


    /**
     * 配置未开启时从集合中移除该入口
     */
    private static boolean checkEntranceByAdConfig(AdConfigManager adConfigManager, Set<String> set, String entrance) {
        // A closed entrance is dropped from the pending set, so it is never loaded, and the method
        // returns false.
        if (!adConfigManager.isConfigOpen(entrance)) {
            set.remove(entrance);
            return false;
        }
        return true;
    }

    //加载弹窗显示期间暂停Unity
    private static void checkLoadingPause(Activity activity) {
        // Only a UnityPlayerActivity is paused. Other activity types are left running while the
        // loading dialog covers the screen.
        if (activity instanceof UnityPlayerActivity) {
            ((UnityPlayerActivity) activity).onPause();
        }
    }

    private static void checkLoadingResume(Activity activity) {
        if (activity instanceof UnityPlayerActivity) {
            // Any exception from onResume is ignored, so the reward-show flow that follows still
            // runs.
            try {
                ((UnityPlayerActivity) activity).onResume();
            } catch (Exception e) {
            }
        }
    }

    //获取下一个需要加载的入口
    public static String getOrderEntrance() {
        // Each priority entrance is checked in the interstitial set before the reward set. For
        // example, inter {inter_type_fail_page} and reward {reward_type_all} yield
        // reward_type_all, because only it is in priorEntrances.
        String first = null;
        for (String temp : priorEntrances) {
            if (interLoadSet.contains(temp)) {
                first = temp;
                break;
            }
            if (rewardLoadSet.contains(temp)) {
                first = temp;
                break;
            }
        }
        // When no priority entrance is waiting, the oldest pending interstitial is taken before
        // any pending reward. The result is null when both sets are empty, and that ends the load
        // chain in the callbacks.
        if (first == null) {
            if (interLoadSet.size() > 0) {
                first = interLoadSet.toArray()[0].toString();
            } else if (rewardLoadSet.size() > 0) {
                first = rewardLoadSet.toArray()[0].toString();
            }
        }
        return first;
    }

    //统一入口加入待加载集合，集合都为空时开始加载插屏
    public static void initAdUnitLK(final Activity activity, final boolean isLimitShow, final String entrance) {
        // Only the first call sets the time. Later calls keep the earliest value, which
        // staticsRewardInitTime measures from.
        if (firstInitTime == 0L) {
            firstInitTime = System.currentTimeMillis();
        }
        // Both branches queue both unified entrances, and only the empty-set branch starts a load.
        // Example with empty sets: an interstitial entrance loads inter_type_all first. Its
        // callback then removes inter_type_all, and getOrderEntrance finds reward_type_all, so the
        // reward load starts next.
        if (interLoadSet.size() > 0 || rewardLoadSet.size() > 0) {
            rewardLoadSet.add(REWARD_TYPE_ALL);
            interLoadSet.add(INTER_TYPE_ALL);
        } else {
            rewardLoadSet.add(REWARD_TYPE_ALL);
            interLoadSet.add(INTER_TYPE_ALL);
            loadInterAdLK(activity, entrance);
        }
    }

    @Deprecated
    private static void initRewardAdLK(final Activity activity, final String entrance) {

    }

    /**
     * Only records the first init time and starts no load.
     */
    public static void initRewardAdLK(final Activity activity, final boolean isLimitShow, final String entrance) {
        if (firstInitTime == 0L) {
            firstInitTime = System.currentTimeMillis();
        }
    }


    /**
     * 异步创建插屏实例，加载成功后继续加载下一个入口
     */
    private static void loadInterAdLK(final Activity activity, final String entrance) {
        // The task is posted to the UI thread with zero delay, so tools are always created on that
        // thread.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                final String allEntrance = convertEntrance(entrance);
                LogUtil.e("mopub_inter", "initAdUnit:" + entrance);
                // Work continues only when a specific entrance was given or something is still
                // pending.
                if (!TextUtils.isEmpty(entrance) || interLoadSet.size() > 0) {
                    LogUtil.e("mopub_inter", "getInterId:" + entrance);
                    if (interMap != null) {
                        MopubADMediaTool mopubADMediaTool = interMap.get(allEntrance);
                        // A tool is created only once per unified key. If one already exists,
                        // nothing happens here, and reloading is left to loadAd in isInterReadyLK.
                        if (mopubADMediaTool == null) {
                            mopubADMediaTool = new MopubADMediaTool(activity, new AdLoadedListener() {
                                @Override
                                public void adLoaded(String adName, boolean loadData) {
                                    // The entrance must be removed before the next one is chosen.
                                    // Otherwise getOrderEntrance would return the same entrance
                                    // again and the chain would stop on it.
                                    checkSuperLoadEntrance(allEntrance);
                                    interLoadSet.remove(allEntrance);
                                    LogUtil.e("mopub_inter", "adLoaded:" + adName + " interLoadSet:" + interLoadSet.toString());
                                    //在这里获取到了当前最需要加载的一个广告
                                    String nextEntrance = getOrderEntrance();
                                    // A null or empty result means nothing is pending, so the
                                    // chain stops.
                                    if (TextUtils.isEmpty(nextEntrance)) {
                                        return;
                                    }
                                    LogUtil.e("getOrderEntrance", nextEntrance);
                                    // A pending name found in neither list, such as an unknown
                                    // name filed by addLoadedSet, matches neither branch. Reaching
                                    // it ends the chain.
                                    if (isInterEntrance(nextEntrance)) {
                                        LogUtil.e("mopub_inter", "adLoaded:" + adName + " interLoadSet:next:" + nextEntrance);
                                        loadInterAdLK(activity, nextEntrance);
                                    } else if (isRewardEntrance(nextEntrance)) {
                                        LogUtil.e("mopub_inter", "adLoaded:" + adName + " rewardLoadSet:next:" + nextEntrance);
                                        loadRewardAdLK(activity, nextEntrance);
                                    }
                                }
                            });
                            interMap.put(allEntrance, mopubADMediaTool);
                        }
                    }
                }
            }
        }, 0L);

    }

    private static void loadRewardAdLK(final Activity activity, final String entrance) {
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("mopub_reward", "initRewardAd:" + entrance);
                // Converts to the unified key so that the lookup and the callback's removals use
                // REWARD_TYPE_ALL.
                final String allEntrance = convertEntrance(entrance);
                if (rewardMap != null) {
                    LogUtil.e("mopub_reward", "rewardMap.get:" + entrance);
                    MpMediaRewardTool mpMediaRewardTool = rewardMap.get(allEntrance);
                    // As on the interstitial side, an existing tool is left untouched and no
                    // reload is started here.
                    if (mpMediaRewardTool == null) {
                        LogUtil.e("mopub_reward", "MpMediaRewardTool:" + entrance);
                        mpMediaRewardTool = new MpMediaRewardTool(activity, new AdLoadedListener() {
                            @Override
                            public void adLoaded(String adName, boolean loadData) {
                                // The entrance is removed before getOrderEntrance runs, so the
                                // same reward is not chosen again.
                                rewardLoadSet.remove(allEntrance);
                                checkSuperLoadEntrance(allEntrance);
                                LogUtil.e("mopub_reward", "adLoaded:" + adName + " rewardLoadSet:" + rewardLoadSet.toString());
                                // Runs before the next load is chained, so the time is measured
                                // when this reward ad finished loading.
                                staticsRewardInitTime(adName);
                                //在这里获取到了当前最需要加载的一个广告
                                String nextEntrance = getOrderEntrance();
                                if (TextUtils.isEmpty(nextEntrance)) {
                                    return;
                                }
                                LogUtil.e("getOrderEntrance", nextEntrance);
                                if (isInterEntrance(nextEntrance)) {
                                    LogUtil.e("mopub_inter", "adLoaded:" + adName + " interLoadSet:next:" + nextEntrance);
                                    loadInterAdLK(activity, nextEntrance);
                                } else if (isRewardEntrance(nextEntrance)) {
                                    LogUtil.e("mopub_inter", "adLoaded:" + adName + " rewardLoadSet:next:" + nextEntrance);
                                    loadRewardAdLK(activity, nextEntrance);
                                }
                            }
                        });
                        rewardMap.put(entrance, mpMediaRewardTool);
                    }
                }
            }
        }, 0L);
    }

    public static boolean isInterReadyLK(Activity activity, boolean isLimitShow, String entrance) {
        //如果服务器没有这个参数标志
        if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
            return true;
        }
        boolean interReady = false;
        //超级入口转化
        String allEntrance = convertEntrance(entrance);
        if (interMap != null) {
            MopubADMediaTool mopubADMediaTool = interMap.get(allEntrance);
            if (mopubADMediaTool != null) {
                interReady = mopubADMediaTool.isReady();//从广告库中判断入口的状况
            } else {//不存在则加入待加载集合
                // No tool exists yet, so the unified entrance is recorded and queued for loading.
                addSuperLoadEntrance(entrance);
            }
        }

        LogUtil.e("mopub_inter", "isInterReady : " + interReady + " " + entrance);
        // When no ad is ready, an existing tool is asked to reload for this specific entrance.
        // Without a tool, the two-argument initAdUnitLK queues the entrance and starts a load only
        // if nothing else is pending.
        if (!interReady) {
            if (interMap != null) {
                LogUtil.e("mopub_inter", "loadInter: " + entrance);
                MopubADMediaTool mopubADMediaTool = interMap.get(allEntrance);
                if (mopubADMediaTool != null) {
                    mopubADMediaTool.loadAd(entrance);//重新加载
                } else {//进行异步加载
                    initAdUnitLK(activity, entrance);
                }
            } else {
                initAdUnitLK(activity, entrance);
            }
        }
        return interReady;
    }

    public static boolean isRewardReadyLK(Activity activity, boolean isLimitShow, String entrance) {
        LogUtil.e("mopub_reward", "isRewardReady: " + entrance);
        // Readiness comes from the MoPub SDK for the single reward unit id, whichever entrance is
        // asked about.
        boolean ready = MoPubRewardedVideos.hasRewardedVideo(getRewardIdLK(REWARD_TYPE_ALL));
        if (!ready) {
            // When no video is ready, the unified reward entrance is queued and the existing tool
            // is asked to reload. If no tool exists yet, no load starts from here.
            addSuperLoadEntrance(entrance);
            if (rewardMap != null) {
                MpMediaRewardTool mpMediaRewardTool = rewardMap.get(REWARD_TYPE_ALL);
                if (mpMediaRewardTool != null) {
                    mpMediaRewardTool.loadAd(entrance);
                }
            }
        }
        return true;

    }


    public static void showInterADLK(final Activity activity, final String entrance, final boolean isLimitShow, final AdCloseListener listener) {
        // All of the work below runs on the UI thread, so the listener is also called from there.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // When the entrance is disabled, nothing is shown and the listener gets false.
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    if (listener != null) {
                        listener.adClose(false);
                    }
                    return;
                }

                String allEntrance = convertEntrance(entrance);
                if (interMap != null) {
                    MopubADMediaTool mopubADMediaTool = interMap.get(allEntrance);
                    // With no tool yet, this call can only start loading, so the listener gets
                    // false right away.
                    if (mopubADMediaTool == null) {//实例不存在时先去加载
                        initAdUnitLK(activity, isLimitShow, entrance);
                        if (listener != null) {//如果没有准备好，直接关闭
                            listener.adClose(false);
                        }
                    } else if (mopubADMediaTool.isReady()) {//这个表示上一次已经加载过的
                        // The one-minute gap is checked only when an ad is ready. The not-ready
                        // branch below hands the entrance to showAd, and the tool decides what the
                        // listener gets.
                        boolean canShow = isInterShowByDelay(entrance);
                        if (canShow) {
                            mopubADMediaTool.showAd(entrance, isLimitShow, listener);
                        } else {
                            if (listener != null) {
                                listener.adClose(false);
                            }
                        }
                    } else {
                        mopubADMediaTool.showAd(entrance, isLimitShow, listener);
                    }
                }
            }
        });
    }

    /**
     * 有间隔限制的入口，距上次展示不足DELAY_SHOW_TIME时不展示
     *
     * @param entrance
     * @return
     */
    private static boolean isInterShowByDelay(String entrance) {
        int index = delayOneMinEntrances.indexOf(entrance);
        // Entrances that are not rate-limited always pass.
        if (index < 0) {
            return true;
        }
        long current = System.currentTimeMillis();
        // Each entrance has its own key, and a missing value reads as 0, so the first show passes.
        // With last=100000: current=150000 gives a gap of 50000, which is too short, and the
        // stored time is unchanged. current=160000 passes and stores 160000. The stored time is
        // written only when a show is allowed, so the gap counts from the last permitted show.
        long last = SharedPreferencesDataManager.getInstance().getLong("key_ad_deday_time_" + entrance, 0);
        if (current - last >= DELAY_SHOW_TIME) {
            SharedPreferencesDataManager.getInstance().putLong("key_ad_deday_time_" + entrance, current);
            return true;
        } else {
            return false;
        }
    }

    public static void showRateDialogLK(Activity activity, RateDialogListener listener) {
        RateDialogManager.showRateDialogForAd(activity, listener);
    }


    private static String getInterIdLK(String entrance) {
        // The entrance argument is not read, so every caller gets the same unit id.
        return "YOUR_INTER_AD_UNIT_ID_5";

    }

    //根据广告位id得到入口
    private static String getInterEntranceFromIdLK(String entrance) {
        // Ids are compared without regard to case, and any unrecognised id falls through to
        // INTER_TYPE_FAIL_PERSUADE. The argument must not be null, because equalsIgnoreCase is
        // called on it.
        if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_1")) {
            return INTER_TYPE_FAIL_PERSUADE;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_2")) {
            return INTER_TYPE_GAME_HOME_READY;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_3")) {
            return INTER_TYPE_FAIL_PAGE;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_4")) {
            return INTER_TYPE_LAUNCH_FINISH;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_5")) {
            return INTER_TYPE_CASH_LEVEL_FINISH;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_6")) {
            return INTER_TYPE_CASH_PAGE_NEXT_LEVEL;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_7")) {
            return INTER_TYPE_LUCKY_WHEEL;
        } else if (entrance.equalsIgnoreCase("YOUR_INTER_AD_UNIT_ID_5")) {
            return INTER_TYPE_ALL;
        } else {
            return INTER_TYPE_FAIL_PERSUADE;
        }
    }

    public static String getRewardIdLK(String entrance) {
        // The entrance argument is not read. Both the show path and the ready path use this one
        // id.
        return "YOUR_REWARD_AD_UNIT_ID_3";

    }

    //根据广告位id得到入口
    public static String getRewardEntranceFromIdLK(String entrance) {
        // Ids are compared without regard to case, and unrecognised ids give
        // REWARD_TYPE_STORE_APPLE_FIFTY. A null argument throws, because equalsIgnoreCase is
        // called on it.
        if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_1")) {
            return REWARD_TYPE_STORE_APPLE_FIFTY;
        } else if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_2")) {
            return REWARD_TYPE_MISSION_COMP;
        } else if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_3")) {
            return REWARD_TYPE_FAIL_PERSUADE;
        } else if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_4")) {
            return REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY;
        } else if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_5")) {
            return REWARD_TYPE_LUCKY_WHEEL;
        } else if (entrance.equalsIgnoreCase("YOUR_REWARD_AD_UNIT_ID_3")) {
            return REWARD_TYPE_ALL;
        } else {
            return REWARD_TYPE_STORE_APPLE_FIFTY;
        }
    }

    //延迟创建banner实例
    public static void initBannerAdLK(final Activity context, final BannerAdsListener listener) {
        //异步的延迟加载，
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // The banner is created 1500 ms after the call. Each call builds a new tool that
                // replaces the previous one in bannerTool.
                bannerTool = new MpMediaBannerTool();
                bannerTool.initMopubBannerView(context, listener);
            }
        }, 1500);
    }

    public static boolean isBannerAdsReadyLK(Context context) {
        if (bannerTool != null) {
            return bannerTool.isLoaded();
        }
        return false;
    }

    public static void showBannerAdsLK(final Activity currentActivity) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The cast needs a UnityPlayerActivity. Any other activity throws a
                // ClassCastException inside the UI-thread task.
                UnityPlayerActivity unityPlayerActivity = (UnityPlayerActivity) currentActivity;
                if (bannerTool != null) {
                    MoPubView mopubView = bannerTool.getMoPubView();
                    // hideBannerAdsLK must run before a second show, because an Android view that
                    // already has a parent cannot be added again.
                    unityPlayerActivity.getBannerContainer().addView(mopubView);
                }
            }
        });
    }

    public static void hideBannerAdsLK(final Activity currentActivity) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayerActivity unityPlayerActivity = (UnityPlayerActivity) currentActivity;
                // Removes every child of the banner container, not only the MoPub view.
                unityPlayerActivity.getBannerContainer().removeAllViews();
            }
        });
    }


    public static void showRewardADLK(final Activity activity, final String entrance, final boolean isLimitShow, final RewardAdCloseListener listener) {
        // Taps that come too quickly are dropped without calling the listener.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        LogUtil.e("mopub_reward", "showRewardAD: " + entrance);
        //视频接口
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    if (listener != null) {
                        listener.adClose(false, 0);
                    }
                    return;
                }
                // One reward unit id serves every entrance. The entrance only decides the config
                // check and what is passed on to showAd.
                final String id = getRewardIdLK(UnityTool.REWARD_TYPE_ALL);
                boolean hasVideo = MoPubRewardedVideos.hasRewardedVideo(id);
                // When a video is ready but no tool is stored under REWARD_TYPE_ALL, nothing is
                // shown and the listener is not called.
                if (hasVideo) {
                    if (rewardMap != null) {
                        LogUtil.e("mopub_reward", "showRewardAD2: " + entrance);
                        MpMediaRewardTool mpMediaRewardTool = rewardMap.get(REWARD_TYPE_ALL);
                        if (mpMediaRewardTool != null) {
                            mpMediaRewardTool.showAd(entrance, isLimitShow, listener);
                        }
                    }
                } else {
                    //视频未就绪时显示加载弹窗，5秒后再尝试展示
                    checkLoadingPause(activity);
                    // Unity is paused just before the dialog appears, and resumed when the dialog
                    // reports that it has finished.
                    final LKLoadingDialog dialog = new LKLoadingDialog(activity, new LoadingDialogListener() {
                        @Override
                        public void finish() {
                            checkLoadingResume(activity);
                        }
                    });
                    dialog.show();
                    // After 5000 ms the dialog is dismissed, Unity is resumed and the show is
                    // tried once more. If there is still no video, the listener is not called.
                    TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            checkLoadingResume(activity);
                            MpMediaRewardTool mpMediaRewardTool = rewardMap.get(REWARD_TYPE_ALL);
                            if (MoPubRewardedVideos.hasRewardedVideo(id) && mpMediaRewardTool != null) {
                                mpMediaRewardTool.showAd(entrance, isLimitShow, listener);
                            }
                        }
                    }, 5000);
                }
            }
        });
    }


    public static float getCashLimitLK() {
        // Passes the cash limit straight through from LKShotManager.
        return LKShotManager.getInstance().getAmountLimit();
    }


    public static void emailLK(String email, LKEmailManager.EmailResponseListener listener) {
        LKEmailManager lkEmailManager = LKEmailManager.getInstance();
        lkEmailManager.email(email, listener);
    }

    public static int getAllPassLevelLK() {
        // Reads the number of passed levels stored under key_level, and gives 0 when no value is
        // stored.
        return SharedPreferencesDataManager.getInstance().getInt("key_level", 0);
    }

    public static boolean isLevelRewardGotLK(int level) {
        SharedPreferencesDataManager sharedPreferencesDataManager = SharedPreferencesDataManager.getInstance();
        // Each level has its own flag key, for example level 3 uses "key_task_reward_level_3". It
        // reads false until setLevelRewardGotLK writes true.
        return sharedPreferencesDataManager.getBoolean("key_task_reward_level_" + level, false);
    }

    public static void setLevelRewardGotLK(int level) {
        SharedPreferencesDataManager sharedPreferencesDataManager = SharedPreferencesDataManager.getInstance();
        sharedPreferencesDataManager.putBoolean("key_task_reward_level_" + level, true);
    }

    public static float getLevelRewardValueLK(boolean isDouble) {
        // The isDouble flag chooses which task reward RewardManager returns. A null bean gives 0.
        LKRewardBean rewardBean = RewardManager.getInstance().getTaskReward(isDouble);
        if (rewardBean != null) {
            return rewardBean.getCashValue();
        }
        return 0;
    }


    public static void openLuckyActivityLK(Context context) {
        // Store data is checked before the screen opens. No FLAG_ACTIVITY_NEW_TASK is set, so the
        // context should be an Activity.
        RewardManager.checkStoreData();
        context.startActivity(new Intent(context, LKLuckyActivity.class));
    }

    public static void openTaskActivityLK(Context context) {
        RewardManager.checkStoreData();
        context.startActivity(new Intent(context, TaskActivity.class));
    }

    public static String getCountryLK() {
        Context context = LuckyKnifeApp.getAppContext();
        // The SIM country code is upper-cased, so getSimCountry must return a non-null string.
        String country = StatAppUtil.getSimCountry(context).toUpperCase();
        LogUtil.e("cqw", "country:" + country);
        return country;
    }

    public static boolean isBonusShowLK() {
        return LKShotManager.getInstance().getBonusShow();
    }

    public static void showRewardDialogLK(final Activity activity) {
        // The server-driven bonus flag decides whether the dialog shows the doubled task reward.
        boolean doubleShow = isBonusShowLK();
        LKRewardBean rewardBean = RewardManager.getInstance().getTaskReward(doubleShow);
        LKRewardDialog rewardDialog = new LKRewardDialog(activity, rewardBean);
        rewardDialog.show();

    }

    /**
     * Reports once per process, and only for the REWARD_TYPE_FAIL_PERSUADE load. The value is
     * milliseconds since the first init call: firstInitTime=1000 and current=4500 send "3500". If
     * no init call ran first, firstInitTime is 0 and the raw current time is sent.
     */
    private static void staticsRewardInitTime(String adName) {
        // The name matched here is the adName given to the reward loaded callback, compared
        // without regard to case.
        if (REWARD_TYPE_FAIL_PERSUADE.equalsIgnoreCase(adName)) {
            if (isStatics) {
                return;
            }
            long current = System.currentTimeMillis();
            long last = current - firstInitTime;
            // The flag is set before the value is sent, so any later load skips this block even if
            // sending fails.
            isStatics = true;
            StatisticsManager.getInstance().setStatWithInfo("ad_obtain_time", last+"");
            LogUtil.e("ad_obtain_time", last+"");
        }
    }

    public static void RecordMoneyLK(float oriReward, String ocountry, float balance) {
        // The values are only written to the log. Nothing is stored or sent.
        LogUtil.i("RecordMoney","dollars = "+oriReward+", countryCode = "+ocountry+", localMoney = "+balance);

    }
}
