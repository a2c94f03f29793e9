/*
 * Stores app settings, level progress, rating and statistics flags in one private
 * SharedPreferences file through a lazily created singleton, with typed put and get helpers that
 * ignore a null key. initFirstData is the startup entry: it makes sure a first-install version
 * code is saved, then checkFirstOpen records first-open data once per install and reports start
 * and install-day statistics on every call. The version-code helpers compare the saved
 * first-install code with the running app's code to tell upgrade users apart. setShot saves a
 * related group of strings and one id in a single call.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.StatAppUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.AppUtils;

/**
 * Wrapper class of SharedPrederences
 */
public class SharedPreferencesDataManager
{
    public static final String KEY_CONFIG_DATA = "key_config_data";
    public static final String KEY_FIRST_OPEN = "key_first_open";
    public static final String KEY_REVIVE_LEVEL = "key_revive_level";
    public static final String KEY_MAIN_SHOWN = "key_main_shown";
    public static final String KEY_LEVEL = "key_level";
    public static final String KEY_BOSS_LEVEL = "key_boss_level";
    public static final String KEY_CASH_LEVEL = "key_cash_level";
    public static final String KEY_CASH_HAS_GOT_INDEX = "key_cash_has_got_index";
    public static final String KEY_RATE_SHOW_TIMES = "key_rate_show_times";
    public static final String KEY_RATE_SHOULD_SHOW = "key_rate_should_show";
    public static final String KEY_RATE_PRE_SHOW_TIME = "key_rate_pre_show_time";
    public static final String KEY_REWARD_GET_NEWEST_DATE = "key_reward_get_newest_date";
    public static final String CURRENT_COUNT = "current_count";
    public static final String TRANS_COUNT = "trans_count";
    public static final String CURRENT_SYMBOL = "current_symbol";
    /**
     * Used as the preference file name rather than as a key, which keeps this store apart from the
     * game store.
     */
    public static final String SHAREDPREFERENCES_FILE_NAME = "sharedpreferences_file_name";
    public static final String KEY_GDPR_AGREE = "key_gdpr_agree";
    public static final String KEY_LUCKY_HAS_GOT_INDEX = "key_lucky_has_got_index";
    public static final String WITH_LIMIT = "with_limit";
    public static final String KEY_AD_DEDAY_TIME_INTER_TYPE_CASH_LEVEL_FINISH = "key_ad_deday_time_inter_type_cash_level_finish";

    public static final String KEY_FIRST_OPEN_TIME = "key_first_open_time";
    public static final String KEY_LAST_ABTEST_SERVER_ID = "key_last_abtest_server_id";
    public static final String KEY_FIRST_INSTALL_CODE = "key_first_install_code";
    public static final String KEY_TASK_REWARD_TIMES = "key_task_reward_times";
    public static final String KEY_TASK_REWARD_LEVEL_ = "key_task_reward_level_";
    public static final String KEY_TASK_REWARD_DAY_TIME_BY_LEVEL_ = "key_task_reward_day_time_by_level_";
    public static final String KEY_TASK_REWARD_ALL_TIME_BY_LEVEL_ = "key_task_reward_all_time_by_level_";
    public static final String KEY_LUCKY_REWARD_DAY_TIME_BY_LEVEL_ = "key_lucky_reward_day_time_by_level_";
    public static final String KEY_LUCKY_REWARD_DAY_ALL_TIMES = "key_lucky_reward_day_all_times";
    public static final String KEY_LUCKY_REWARD_ALL_TIME_BY_LEVEL_ = "key_lucky_reward_all_time_by_level_";
    public static final String KEY_LUCKY_REWARD_LEVEL_ = "key_lucky_reward_level_";
    public static final String KEY_LUCKY_REWARD_TIMES = "key_lucky_reward_times";

    public static final String SHOT_ADC = "shot_adc";
    public static final String SHOT_ADCR_ID = "shot_adcr_id";
    public static final String SHOT_ADCRV_ID = "shot_adcrv_id";
    public static final String SHOT_MS = "shot_ms";
    public static final String SHOT_CP = "shot_cp";
    public static final String SHOT_ADC_ID = "shot_adc_id";
    public static final String KEY_ADMOB_REWARD_AMOUNT = "key_admob_reward_amount";

    public static final String SHOT_BONUS_SHOW = "shot_bonus_show";
    public static final String SHOT_AGENT_CODE = "shot_agent_code";
    public static final String SHOT_BONUS_SHOW_IS_FIRST = "shot_bonus_show_is_first";
    /*-----------升级------------*/
    private static final String KEY_VERSION_CODE = "key_version_code";

    private static final String KEY_FIRST_TIME_FROM_VERSION_CODE = "key_first_time_from_version_code";

    // Shared Preferences
    private SharedPreferences mPreference;

    /**
     * Built on the first getInstance call and kept afterwards, so every getInstance() call inside
     * these methods lands on this same object.
     */
    private static SharedPreferencesDataManager sInstance;

    private Context mContext;

    /**
     * Private, so the preference handle is opened once here and shared by every method through the
     * singleton.
     */
    private SharedPreferencesDataManager()
    {
        super();
        mContext = LuckyKnifeApp.getAppContext();
        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two instances.
     */
    public static synchronized SharedPreferencesDataManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new SharedPreferencesDataManager();
        }

        return sInstance;
    }

    public void putBoolean(String key, boolean value)
    {// 要保存到sharedperference下面的数据请添加准确的分区标记
        if (key == null)
            return;
        // apply updates the in-memory value at once and writes to disk in the background without
        // reporting success or failure.
        mPreference.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value)
    {
        if (key == null)
            return;
        mPreference.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value)
    {
        // A null value returns early, so the old string stays stored instead of being cleared.
        if (key == null || value == null)
            return;
        mPreference.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value)
    {
        if (key == null)
            return;
        mPreference.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value)
    {
        if (key == null)
            return;
        mPreference.edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        if (key == null)
            return defValue;

        return mPreference.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue)
    {
        if (key == null)
            return defValue;

        return mPreference.getInt(key, defValue);
    }

    public String getString(String key, String defValue)
    {
        if (key == null)
            return defValue;

        return mPreference.getString(key, defValue);
    }

    public long getLong(String key, int defValue)
    {
        if (key == null)
            return defValue;

        return mPreference.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue)
    {
        if (key == null)
            return defValue;

        return mPreference.getFloat(key, defValue);
    }

    /**
     * 首次打开时记录首开信息，并上报启动与安装天数统计
     *
     */
    private void checkFirstOpen()
    {
        // The flag reads false when absent, so this block runs once per install until app data is
        // cleared; the flag is set first, before the other first-open values are saved.
        if (!getInstance().getBoolean(KEY_FIRST_OPEN, false))
        {
            getInstance().putBoolean(KEY_FIRST_OPEN, true);
            getInstance().putLong(KEY_FIRST_OPEN_TIME, System.currentTimeMillis());
            // On the first open this overwrites any first-install code that initFirstData has just
            // saved with commit, this time using AppUtils' version code.
            getInstance().putInt(KEY_FIRST_INSTALL_CODE, AppUtils.getVersionCode(mContext));
            StatisticsManager.setStatWithInfo("first_open_self", null, null, null);
        }

        // These two events are sent on every call, not only the first; install_days passes the day
        // count as text in the fourth argument.
        StatisticsManager.setStatWithInfo("app_start", null, null, null);
        StatisticsManager.setStatWithInfo("install_days", null, null, StatAppUtil.getInstallDays() + "");
    }

    /**
     * 获得 trans_count 默认为空字符串
     *
     */
    public String getTranCount()
    {
        return getInstance().getString(TRANS_COUNT, "");
    }

    public SharedPreferences getSharedPreferences()
    {
        return mPreference;
    }

    /**
     * getKeyFirstVersionCode falls back to the current version code when nothing is stored, so
     * this branch runs only when the read gives 0, for example a stored 0 or a fallback of 0.
     */
    public void initFirstData()
    {
        if (getKeyFirstVersionCode() == 0)
        {
            setKeyFirstVersionCode(AppUtils.getVersionCode(mContext));
        }

        checkFirstOpen();
    }

    /**
     * 获得版本号
     *
     */
    public int getVersionCode()
    {
        // Returns 0 until a value is stored under KEY_VERSION_CODE; no method in this class writes
        // that key.
        return mPreference.getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * @return 返回是否为升级用户
     */
    public boolean isUpdateUser()
    {
        // A first-install code of 0 counts as not upgraded. Otherwise, a saved code of 5 with a
        // running code of 7 gives true, and 7 with 7 gives false.
        if (getKeyFirstVersionCode() == 0)
        {
            return false;
        } else
        {
            return !(getKeyFirstVersionCode() == AppUtils.getVersionCode(mContext));
        }
    }

    /**
     * 记录升级用户安装时的时间的VersionCode
     *
     * @param versionCode
     * @param mTime       时间
     */
    public void setKeyFirstTimeFromVersionCode(int versionCode, long mTime)
    {
        // One entry per version, so version 12 uses the key "key_first_time_from_version_code_12".
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        // commit writes to disk synchronously and returns a success flag, which is ignored here;
        // the typed put helpers use apply instead.
        mPreference.edit().putLong(key, mTime).commit();
    }

    /**
     * 拿到升级用户安装时的时间的VersionCode
     *
     */
    public long getKeyFirstTimeFromVersionCode(int versionCode)
    {
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        // Returns 0 when no time has been recorded for that version.
        return mPreference.getLong(key, 0);
    }

    /**
     * 设置 保存首次进入的 versionCode
     *
     */
    public void setKeyFirstVersionCode(int versionCode)
    {
        // Shares its key with the first-install code that checkFirstOpen saves, so whichever of
        // them writes last sets the stored value.
        mPreference.edit().putInt(KEY_FIRST_INSTALL_CODE, versionCode).commit();
    }

    /**
     * 获取首次安装的 versionCode，未保存时返回当前 versionCode
     *
     */
    public int getKeyFirstVersionCode()
    {
        // The fallback comes from StatAppUtil, while setKeyFirstVersionCode and checkFirstOpen
        // store AppUtils' version code.
        return mPreference.getInt(KEY_FIRST_INSTALL_CODE,
                StatAppUtil.getVersionCode(mContext));
    }

    /**
     * putString skips null strings, so a null argument leaves that field's earlier value in place.
     * The long id is always written, and each field is saved by its own apply.
     */
    public void setShot(String shot_adc, String shot_ms, long shot_adc_id, String shot_adcr_id, String shot_adcrv_id, String shot_cp)
    {
        getInstance().putString(SHOT_ADC, shot_adc);
        getInstance().putString(SHOT_MS, shot_ms);
        getInstance().putLong(SHOT_ADC_ID, shot_adc_id);
        getInstance().putString(SHOT_ADCR_ID, shot_adcr_id);
        getInstance().putString(SHOT_ADCRV_ID, shot_adcrv_id);
        getInstance().putString(SHOT_CP, shot_cp);
    }

}
