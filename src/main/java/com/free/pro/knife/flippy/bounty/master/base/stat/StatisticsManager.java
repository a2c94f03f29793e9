/*
 * Builds analytics records and sends each one both to a Retrofit statistics service and to
 * Firebase Analytics. A lazily created singleton fills two shared static beans once: Mobile with
 * device and app facts, and Stat with the same facts plus the first launch time. Each send path
 * refreshes changeable values through getmStat and getmMobile, writes the event fields into the
 * shared Stat, encodes the Mobile as JSON passed through DESUtils.encrypt, and enqueues the call.
 * On failure the same path calls itself again with a lowered count, while the Firebase event is
 * logged only on the first attempt.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.Mobile;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.ResponseDTO;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.Stat;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.BaseRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.service.StatService;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.Machine;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.StatAppUtil;
import com.free.pro.knife.flippy.bounty.master.base.unity.MessengerHandler;
import com.free.pro.knife.flippy.bounty.master.base.util.AppUtils;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * manager class to collect statistics data and send to data center.
 */
public class StatisticsManager {

  /**
   * Assigned last in getInstance; the static fields below hold the one Mobile, Stat and service
   * objects reused by every event.
   */
  private static volatile StatisticsManager  mInstance;
  private static Mobile             mMobile;
  /**
   * A single Stat object reused for every event; each synchronized send overwrites its fields, so
   * it holds only the latest event's values.
   */
  private static Stat               mStat;
  private static Retrofit           mStatRetrofit;
  private static StatService        mStatService;
  private static Context            mContext;
  private static FirebaseAnalytics  mFirebaseAnalytics;


  private String packageName = "";
  private Integer appVersion = -1;
  private String appVersionName = "";
  private String mobileId = "";
  private Integer os = -1;
  private String osVersion = "";
  private String phoneModel = "";
  private Double screenInch = -1d;
  private String screenWH = "";
  private Integer dpi = -1;
  private Boolean isUpgradeUser = false;
  private String country = "";
  private String lang = "";

  private String mediaSource = "";
  private String adCampaign = "";
  private String adGroup = "";
  private String adSet = "";
  private Integer installDays = -1;
  private String netType = "";

  private StatisticsManager() {
    // empty
  }

  public void init(Context context) {
  }

  private void clearRubbishData() {
    // Resets the per-event fields so values from the previous event do not carry into the next
    // one; the operation type falls back to the os field's value, and setStatWithInfoByType
    // overwrites it afterwards.
    mStat.setEvent(null);
    mStat.setEntrance(null);
    mStat.setLocation(null);
    mStat.setRemark(null);
    mStat.setRemark2(null);
    mStat.setPlan(null);
    mStat.setOperationType(mStat.getOs());
  }

  /**
   * Needs mFirebaseAnalytics, which getInstance sets; every caller runs getInstance first. Tags
   * the user with the Android ID under step_mobile_id, then logs the event with the five text
   * fields as Bundle parameters.
   */
  private static void firebaseStat(
          String event,
          String entrance,
          String location,
          String remark,
          String remark2,
          String plan) {
    mFirebaseAnalytics.setUserProperty(
            "step_mobile_id", StatAppUtil.getAndroidId(LuckyKnifeApp.getAppContext()));
    Bundle params = new Bundle();
    params.putString("entrance", entrance);
    params.putString("location", location);
    params.putString("remark", remark);
    params.putString("remark2", remark2);
    params.putString("plan", plan);
    mFirebaseAnalytics.logEvent(event, params);
  }

  /**
   * Double-checked locking: the outer check skips the lock once created, the inner one stops two
   * threads that both saw null from initializing twice. The init steps need mContext, mMobile and
   * mStat set first, and mInstance is written last, so a thread that reads it non-null through the
   * volatile field also sees the statics filled.
   */
  public static StatisticsManager getInstance() {
    if (mInstance == null) {
      synchronized (StatisticsManager.class) {
        if (mInstance == null) {
          mContext = LuckyKnifeApp.getAppContext();
          mMobile = new Mobile();
          mStat = new Stat();
          mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
          mStatService = mStatRetrofit.create(StatService.class);
          mFirebaseAnalytics = FirebaseAnalytics.getInstance(LuckyKnifeApp.getAppContext());

          initFirstTimeLaunch();
          initUserInfo();
          initStatInfo();
          mInstance = new StatisticsManager();
        }
      }
    }
    return mInstance;
  }

  /**
   * Invoke other functions to  get other information(not  init way).
   **/
  private static void getOtherMobileInfo() {
    // Values that can change after start-up are read again on every getmMobile call; missing
    // preference keys fall back to empty strings.
    mMobile.setAdCampaign(SharedPreferencesDataManager.getInstance().getString("shot_adc", ""));
    mMobile.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
    mMobile.setInstallDays(StatAppUtil.getInstallDays());
    mMobile.setNetType(Machine.getNetworkType(mContext));
  }

  /**
   * Refreshes the changeable Stat fields on every getmStat call: attribution and counters from
   * preferences, install days, current network type and the log time in epoch milliseconds. A
   * missing agent code defaults to "1", other missing strings to empty.
   */
  private static void getOtherStatInfo() {
    mStat.setAdCampaign(SharedPreferencesDataManager
            .getInstance().getString("shot_adc", ""));
    mStat.setAgentCode(SharedPreferencesDataManager.getInstance()
            .getString("shot_agent_code", "1"));
    mStat.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
    mStat.setInstallDays(StatAppUtil.getInstallDays());
    mStat.setNetType(Machine.getNetworkType(mContext));
    mStat.setLogTime(System.currentTimeMillis());
    new MessengerHandler(Looper.getMainLooper());
    mStat.setCurrCount(SharedPreferencesDataManager.getInstance().getString("current_count", ""));
    mStat.setTransCount(SharedPreferencesDataManager.getInstance().getString("trans_count", ""));
  }

  /**
   * Fills the shared Stat with the given event fields and returns it without sending anything; it
   * is the same object the send methods reuse, so a later send overwrites it.
   */
  public static Stat getStatWithInfo(
          String event,
          String entrance,
          String location,
          String remark
  ) {
    mStat = getInstance().getmStat();
    mStat.setEvent(event);
    mStat.setEntrance(entrance);
    mStat.setLocation(location);
    mStat.setRemark(remark);
    return mStat;
  }

  /**
   * Returns null when the package manager cannot find this app's own package name.
   */
  private PackageInfo getVersionInfo() {
    PackageManager pm = mContext.getPackageManager();
    PackageInfo pInfo = null;

    try {
      pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return pInfo;
  }

  /**
   * A stored -1, the default for a missing key, counts as absent, so the first run saves the
   * current time and later runs reuse it; e.g. a first run at 1000 ms stores 1000, and every later
   * Stat carries firstDate 1000.
   */
  private static void initFirstTimeLaunch() {
    long firstDate =
            SharedPreferencesDataManager.getInstance().getLong("key_first_open_time", -1);
    if (firstDate < 0) {
      firstDate = System.currentTimeMillis();
      SharedPreferencesDataManager.getInstance().putLong("key_first_open_time",
              firstDate);
    }
    mStat.setFirstDate(firstDate);
  }

  /**
   * init information that Stat can ensure won't regenerate.
   */
  private static void initStatInfo() {
    mStat.setAppVersion(StatAppUtil.getVersionCode(mContext));
    // Unlike appVersion, which is read from the running package, the raw version is read from a
    // value kept in preferences.
    mStat.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());
    mStat.setAppVersionName(StatAppUtil.getVersionName(mContext));
    mStat.setPackageName(mContext.getPackageName());
    mStat.setMobileId(StatAppUtil.getAndroidId(LuckyKnifeApp.getAppContext()));
    mStat.setOsVersion(Build.VERSION.RELEASE);
    mStat.setPhoneModel(Build.MODEL);
    mStat.setScreenInch(DisplayUtils.getScreenInch(mContext));
    mStat.setScreenWH(DisplayUtils.screenWH(mContext));
    mStat.setDpi(DisplayUtils.dpi(mContext));

    mStat.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());
    mStat.setCountry(StatAppUtil.getSimCountry(mContext));
    mStat.setLang(AppUtils.getLanguage());
  }

  /**
   * Fills the Mobile bean once with the same device and app facts as initStatInfo, without the raw
   * version and the first launch time.
   */
  private static void initUserInfo() {
    mMobile.setAppVersion(StatAppUtil.getVersionCode(mContext));
    mMobile.setAppVersionName(StatAppUtil.getVersionName(mContext));
    mMobile.setPackageName(mContext.getPackageName());
    mMobile.setMobileId(StatAppUtil.getAndroidId(LuckyKnifeApp.getAppContext()));
    mMobile.setOsVersion(Build.VERSION.RELEASE);
    mMobile.setPhoneModel(Build.MODEL);
    mMobile.setScreenInch(DisplayUtils.getScreenInch(mContext));
    mMobile.setScreenWH(DisplayUtils.screenWH(mContext));
    mMobile.setDpi(DisplayUtils.dpi(mContext));

    mMobile.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());

    mMobile.setCountry(StatAppUtil.getSimCountry(mContext));
    mMobile.setLang(AppUtils.getLanguage());
  }

  /**
   * The short forms pass null for the fields they omit and go through the four-field path, which
   * starts with three attempts.
   */
  public static void setStatWithInfo(String event) {
    setStatWithInfo(event, null, null, null);
  }

  public static void setStatWithInfo(String event, String remark) {
    setStatWithInfo(event, null, null, remark);
  }

  public static void setStatWithInfo(
          String event,
          String entrance,
          String location,
          String remark) {
    setStatWithInfo(event, entrance, location, remark, false, 3);
  }

  /**
   * Synchronized on the class so two events never interleave their writes into the shared Stat.
   * Retry trace: the public call passes 3; a failure computes 2 and resends, another computes 1
   * and resends, a third computes 0 and stops, so at most three requests go out per event. Only
   * the first attempt, with isRetry false, logs to Firebase, so retries never duplicate the
   * Firebase event.
   */
  private static synchronized void setStatWithInfo(
          final String event,
          final String entrance,
          final String location,
          final String remark,
          final Boolean isRetry,
          final int retryRemainTimes) {
    StatisticsManager instance = getInstance();
    // getmStat refreshes the changeable fields and clears the previous event's values before the
    // new ones are written.
    mStat = instance.getmStat();
    mStat.setEvent(event);
    mStat.setEntrance(entrance);
    mStat.setLocation(location);
    mStat.setRemark(remark);

    Gson gson = new Gson();
    Mobile tmpMobile = instance.getmMobile();
    LogUtil.d("statistics", tmpMobile.toString());
    // The Mobile bean travels as Gson JSON passed through DESUtils.encrypt, while Stat is handed
    // to the service as an object.
    String mobileStr = gson.toJson(tmpMobile);
    mobileStr = DESUtils.encrypt(mobileStr);
    LogUtil.d("statistics", mStat.toString());

    // enqueue runs the request asynchronously, so the callbacks run later, outside this method's
    // lock; a retry from onFailure takes the lock again.
    mStatService.statistic(mobileStr, mStat).enqueue(new Callback<ResponseDTO>() {
      @Override
      public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
        LogUtil.d("statistics", "statistics succ: " + mStat.getEvent());
      }

      @Override
      public void onFailure(Call<ResponseDTO> call, Throwable t) {
        int tmpRetryTimes = retryRemainTimes  - 1;
        if (tmpRetryTimes > 0) {
          setStatWithInfo(event, entrance, location, remark, true, tmpRetryTimes);
        }
        LogUtil.e("statistics", "statistics fail: " + mStat.getEvent());
      }
    });

    if (!isRetry) {
      firebaseStat(event, entrance, location, remark, null, null);
    }
  }

  public static void setStatWithInfo(String event, String entrance, String location,
                                     String remark, String remark2, String plan) {
    setStatWithInfo(event, entrance, location, remark, remark2, plan, false, 3);
  }

  /**
   * Same flow and retry count as the four-field sender, but also sets remark2 and plan and
   * forwards them to Firebase on the first attempt.
   */
  private static synchronized void setStatWithInfo(
          final String event,
          final String entrance,
          final String location,
          final String remark,
          final String remark2,
          final String plan,
          final Boolean isRetry,
          final int retryRemainTimes) {
    StatisticsManager instance = getInstance();
    mStat = instance.getmStat();
    mStat.setEvent(event);
    mStat.setEntrance(entrance);
    mStat.setLocation(location);
    mStat.setRemark(remark);
    mStat.setRemark2(remark2);
    mStat.setPlan(plan);

    Gson gson = new Gson();
    Mobile tmpMobile = instance.getmMobile();
    LogUtil.d("statistics", tmpMobile.toString());
    String mobileStr = gson.toJson(tmpMobile);
    mobileStr = DESUtils.encrypt(mobileStr);
    LogUtil.d("statistics", mStat.toString());

    mStatService.statistic(mobileStr, mStat).enqueue(new Callback<ResponseDTO>() {
      @Override
      public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
        LogUtil.d("statistics", "statistics succ");
      }

      @Override
      public void onFailure(Call<ResponseDTO> call, Throwable t) {
        int tmpRetryTimes = retryRemainTimes  - 1;
        if (tmpRetryTimes > 0) {
          setStatWithInfo(event, entrance, location, remark,
                  remark2, plan, true, tmpRetryTimes);
        }
        LogUtil.e("statistics", "statistics fail");
      }
    });

    if (!isRetry) {
      firebaseStat(event, entrance, location, remark, remark2, plan);
    }
  }

  public static void setStatWithInfoByEntrance(String event, String entrance) {
    setStatWithInfo(event, entrance, null, null);
  }

  /**
   * Sends with a caller-chosen operation type while entrance, location and remark stay null.
   */
  public static void setStatWithInfoByType(String event, int operationType) {
    setStatWithInfoByType(event, null, null, null, operationType, false, 3);
  }

  private static synchronized void setStatWithInfoByType(
          final String event,
          final String entrance,
          final String location,
          final String remark,
          final int operationType,
          final Boolean isRetry,
          final int retryRemainTimes
  ) {
    StatisticsManager instance = getInstance();
    mStat = instance.getmStat();
    mStat.setEvent(event);
    mStat.setEntrance(entrance);
    mStat.setLocation(location);
    mStat.setRemark(remark);
    // Must come after getmStat, because clearRubbishData resets the operation type to the os
    // value.
    mStat.setOperationType(operationType);

    Gson gson = new Gson();
    Mobile tmpMobile = instance.getmMobile();
    LogUtil.d("statistics", tmpMobile.toString());
    String mobileStr = gson.toJson(tmpMobile);
    mobileStr = DESUtils.encrypt(mobileStr);
    LogUtil.d("statistics", mStat.toString());

    mStatService.statistic(mobileStr, mStat).enqueue(new Callback<ResponseDTO>() {
      @Override
      public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
        LogUtil.d("statistics", "statistics succ");
      }

      @Override
      public void onFailure(Call<ResponseDTO> call, Throwable t) {
        int tmpRetryTimes = retryRemainTimes  - 1;
        if (tmpRetryTimes > 0) {
          setStatWithInfoByType(event, entrance, location, remark, operationType, true, tmpRetryTimes);
        }
        LogUtil.e("statistics", "statistics fail");
      }
    });

    if (!isRetry) {
      firebaseStat(event, entrance, location, remark, null, null);
    }


  }


  /**
   * Each call refreshes the changeable fields of the shared Mobile before returning it.
   */
  public Mobile getmMobile() {
    getOtherMobileInfo();
    return mMobile;
  }

  /**
   * Refreshes the changeable fields first, then clears the per-event ones; callers then write in
   * the new event.
   */
  public Stat getmStat() {
    getOtherStatInfo();
    clearRubbishData();
    return mStat;
  }

}
