/*
 * Singleton holding server-sent switches grouped by function module; here they are used for the
 * bonus switch and the cash-out limit. The constructor reloads the last saved config text from
 * preferences. startShotLK fetches fresh content, saves it under "key_config_data" and rebuilds
 * mShotData through extractData. getBonusShow picks the bonus state, and handleBonusShowStat
 * persists it and records a "bonus_show" stat when it changes or on first use. getAmountLimit
 * reads the first cash_out_limit entry, falling back to the stored or default value.
 */
package com.free.pro.knife.flippy.bounty.master.base.netConfig;

import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.base.net.UserBean;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.ResponseDTO;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.BaseRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.service.StatService;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.ResponseUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LKShotManager {

    /**
     * Maps a function module name to its entries in response order. Entries without a module are
     * not stored.
     */
    private HashMap<String, List<UserBeanShot>> mShotData;
    private static Retrofit mStatRetrofit;
    private static LKShotManager mInstance;
    /**
     * Creation time of the singleton in milliseconds. Instances come only from getInstance, so it
     * is set before any bonus check reads it.
     */
    private static long createTime;

    private LKShotManager() {
        mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
        mShotData = new HashMap<>();

        // Restoring the saved content lets the switches work before, or without, a successful
        // fetch.
        String configData = SharedPreferencesDataManager.getInstance().getString("key_config_data", "");
        if (!TextUtils.isEmpty(configData)) {
            extractData(configData);
        }
    }


    public static LKShotManager getInstance() {
        if (mInstance == null) {
            synchronized (LKShotManager.class) {
                if (mInstance == null) {
                    mInstance = new LKShotManager();
                    createTime = System.currentTimeMillis();
                }
            }
        }
        return mInstance;
    }

    /**
     * 取得bonus开关，以ALL渠道的配置为优先，其次匹配当前渠道；
     * 都取不到时沿用上次保存的状态
     */
    public boolean getBonusShow() {

        LogUtil.d("shot", "getBonusVisible");

        // The last persisted state, or false if none was ever saved, is the answer when no entry
        // applies.
        boolean isBonusShow = SharedPreferencesDataManager.getInstance().getBoolean("shot_bonus_show", false);
        if (mShotData != null && mShotData.size() > 0) {
            List<UserBeanShot> userShotList = mShotData.get("bonus_switch");
            if (null != userShotList && userShotList.size() > 0) {
                // An entry for channel ALL overrides every channel-specific one: the first such
                // entry returns true for action "on" and false for anything else. Example:
                // [{facebook, off}, {ALL, on}] returns true for every user.
                for (UserBeanShot userShot : userShotList) {
                    String shotValue = userShot.getUser_channel().toUpperCase();
                    if (!TextUtils.isEmpty(shotValue) && shotValue.equalsIgnoreCase("ALL")) {
                        shotValue = userShot.getAction();
                        if (!TextUtils.isEmpty(shotValue) && "on".equalsIgnoreCase(shotValue)) {
                            isBonusShow = true;
                            LogUtil.d("shot", "server get,isBonusShow:" + isBonusShow);
                            handleBonusShowStat(isBonusShow);
                            return isBonusShow;
                        } else {
                            isBonusShow = false;
                            handleBonusShowStat(isBonusShow);
                        }
                        return isBonusShow;
                    }
                }
                // Reached only when there is no ALL entry. The first entry whose channel equals
                // the stored media source, ignoring case, decides; an empty stored source never
                // matches.
                for (UserBeanShot userShot : userShotList) {
                    String shotChannel = userShot.getUser_channel().toUpperCase();
                    final String userChannel =
                            SharedPreferencesDataManager.getInstance().getString("shot_ms", "").toUpperCase();
                    if (!TextUtils.isEmpty(shotChannel) && shotChannel.equalsIgnoreCase(userChannel)) {
                        String shotAction = userShot.getAction();
                        if (!TextUtils.isEmpty(shotAction) && "on".equalsIgnoreCase(shotAction)) {
                            isBonusShow = true;
                            handleBonusShowStat(isBonusShow);
                        } else {
                            isBonusShow = false;
                            handleBonusShowStat(isBonusShow);
                        }
                        return isBonusShow;
                    }
                }
            }
        } else {
            LogUtil.d("shot", "mShotData is null,isBonusShow:" + isBonusShow);
        }
        // With no matching entry the stored state stands, so the stat below is sent only if it has
        // never been sent.
        handleBonusShowStat(isBonusShow);
        return isBonusShow;
    }

    /**
     * Saves bonusShow and records a "bonus_show" stat with the value and the milliseconds since
     * creation. It does so when the value differs from the saved state, or when the first-use flag
     * (true until written) is still set; both branches clear that flag. Example: a fresh install
     * with false reports once, later false calls report nothing, and a switch to true reports
     * again.
     */
    private void handleBonusShowStat(boolean bonusShow) {
        boolean preBonusShowState =
                SharedPreferencesDataManager.getInstance().getBoolean("shot_bonus_show", false);
        if (bonusShow != preBonusShowState) {
            SharedPreferencesDataManager.getInstance().putBoolean("shot_bonus_show", bonusShow);
            SharedPreferencesDataManager.getInstance().putBoolean("shot_bonus_show_is_first", false);
            StatisticsManager.setStatWithInfo("bonus_show", null, null,
                    "" + bonusShow, "" + checkGetBonusTime(), null);
        } else {
            boolean bonusShowIsFirst =
                    SharedPreferencesDataManager.getInstance().getBoolean("shot_bonus_show_is_first", true);
            if (bonusShowIsFirst) {
                SharedPreferencesDataManager.getInstance().putBoolean("shot_bonus_show", bonusShow);
                SharedPreferencesDataManager.getInstance().putBoolean("shot_bonus_show_is_first", false);
                StatisticsManager.setStatWithInfo("bonus_show", null, null,
                        "" + bonusShow, "" + checkGetBonusTime(), null);
            }
        }

    }

    /**
     * Example: a singleton created at 1000 and checked at 4500 gives 3500.
     */
    private long checkGetBonusTime() {
        long timeNow = System.currentTimeMillis();
        long timeAfterStat = timeNow - createTime;
        return timeAfterStat;
    }


    /**
     * Network failures are ignored. Only an HTTP 200 reply whose body reports success is saved and
     * parsed, so a failed fetch keeps the previous data.
     */
    public void startShotLK() {
        StatService statService = mStatRetrofit.create(StatService.class);
        Call<ResponseDTO> call = statService.shot(UserBean.getCampaignMobileParm());
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() == 200) {
                    LogUtil.d("shot", "onResponse success");
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO.isSuccess()) {
                        LogUtil.d("shot", "onResponse success :20000");
                        String contentStr = responseDTO.getContent();
                        // Saving before parsing means the next process's constructor restores this
                        // same content.
                        SharedPreferencesDataManager.getInstance().putString("key_config_data", contentStr);
                        extractData(contentStr);
                    } else {
                        LogUtil.d("shot", "onResponse failure:" + responseDTO.getCode());
                    }
                } else {
                    LogUtil.d("shot", "onResponse success");
                }
            }
        });
    }

    /**
     * Rebuilds the map from scratch, grouping entries by module in response order. Example:
     * [bonus_switch/ALL, cash_out_limit/"20", bonus_switch/US] gives bonus_switch -> [ALL, US] and
     * cash_out_limit -> ["20"]. A null parse result leaves the map empty.
     */
    private void extractData(String contentStr) {
        mShotData.clear();
        List<UserBeanShot> userShots = ResponseUtil.getUserShot(contentStr);
        if (userShots != null) {
            for (UserBeanShot shot : userShots) {
                String moduleStr = shot.getFunction_module();
                List<UserBeanShot> modules = mShotData.get(moduleStr);
                if (modules == null) {
                    modules = new ArrayList<>();
                }

                modules.add(shot);
                // An entry with a null module goes into a list that is never put in the map, so it
                // is dropped.
                if (moduleStr != null) {
                    mShotData.put(moduleStr, modules);
                }
            }
        }
    }

    /**
     * Only the first cash_out_limit entry counts. Its action parsed as a float, e.g. "19.99",
     * becomes the result and is saved under "with_limit". A missing entry or an unparsable action
     * returns the saved value, which defaults to 14.99.
     */
    public float getAmountLimit() {
        float limit = SharedPreferencesDataManager.getInstance().getFloat("with_limit", 14.99F);
        List<UserBeanShot> userShot = mShotData.get("cash_out_limit");
        String actionStr = null;
        if (null != userShot && userShot.size() > 0) {
            actionStr = userShot.get(0).getAction();
            if (null != actionStr) {
                try {
                    limit = Float.valueOf(actionStr);
                    SharedPreferencesDataManager.getInstance().putFloat("with_limit", limit);
                } catch (Throwable e) {
                }
            }
        }
        return limit;
    }
}
