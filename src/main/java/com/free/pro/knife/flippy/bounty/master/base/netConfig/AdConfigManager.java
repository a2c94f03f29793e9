/*
 * Lazily created singleton that keeps ad display rules for each ad entrance and answers whether
 * ads may show there. adConfigLK posts the encrypted campaign parameter. On an HTTP 200 reply
 * whose body reports success, it replaces mAdConfigs with the rules parsed from the content.
 * isConfigOpen matches the media source saved under "shot_ms" against the rules for an entrance.
 * Until rules arrive the map is empty, so every entrance counts as open.
 */
package com.free.pro.knife.flippy.bounty.master.base.netConfig;

import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.base.net.UserBean;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.ResponseDTO;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.BaseRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.service.StatService;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.ResponseUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdConfigManager {

    /**
     * Maps an entrance name to its rules in response order. The fetch callback replaces it as a
     * whole, and it becomes null if ResponseUtil.getAdConfig returns null.
     */
    private HashMap<String, List<LKAdConfigDTO>> mAdConfigs;
    private static Retrofit mLKStatRetrofit;
    private static AdConfigManager mInstance;

    private AdConfigManager() {
        mLKStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
        mAdConfigs = new HashMap<>();
    }

    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that race on first use from each creating one.
     */
    public static AdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AdConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The first rule whose exclude list lacks the channel and that either targets all media or
     * includes the channel decides the result, and only an "off" action closes the entrance.
     * Example: for channel FACEBOOK with rules [exclude [facebook]] and [include [Facebook],
     * action off], the first rule is skipped and the second returns false.
     */
    public boolean isConfigOpen(String entrance) {
        // The default "Organic" becomes "ORGANIC". The fallback below covers only a stored empty
        // string, and every comparison ignores case.
        String userChannel = SharedPreferencesDataManager.getInstance().getString("shot_ms", "Organic").toUpperCase();
        if (TextUtils.isEmpty(userChannel)) {
            userChannel = "Organic";
        }
        // A null map, left by a null parse result, or no rules for the entrance both mean the
        // entrance is open.
        if (mAdConfigs == null) {
            return true;
        }
        List<LKAdConfigDTO> adConfigList = mAdConfigs.get(entrance);
        if (adConfigList == null || adConfigList.size() <= 0) {
            return true;
        }
        LKAdConfigDTO matchedConfig = null;
        for (LKAdConfigDTO adConfig : adConfigList) {
            if (checkListContains(adConfig.getExcludeMediumActivated(), userChannel)) {
                continue;
            }
            if (adConfig.getAllMediumActivated() ||
                    checkListContains(adConfig.getIncludeMediumActivated(), userChannel)) {
                matchedConfig = adConfig;
                break;
            }
        }
        // No matching rule, or any action other than "off" (null included), keeps the entrance
        // open.
        if (matchedConfig == null || !"off".equalsIgnoreCase(matchedConfig.getAction())) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive linear search over a non-null list.
     */
    private boolean checkListContains(List<String> list, String tag) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拉取广告配置；未取得渠道时默认渠道为Organic
     */
    public void adConfigLK() {
        StatService statService = mLKStatRetrofit.create(StatService.class);
        Call<ResponseDTO> call = statService.adConfig(UserBean.getCampaignMobileParm());
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                LogUtil.d("shot", "onResponse failure:" + e.toString());
            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Only an HTTP 200 reply whose body reports success changes the rules. Any other
                // outcome just logs and keeps the previous rules.
                if (response.code() == 200) {
                    LogUtil.d("shot", "onResponse success");
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO.isSuccess()) {
                        LogUtil.d("shot", "onResponse success :20000");
                        String contentStr = responseDTO.getContent();
                        mAdConfigs = ResponseUtil.getAdConfig(contentStr);
                    } else {
                        LogUtil.d("shot", "onResponse phare failure:" + responseDTO.getCode());
                    }
                } else {
                    LogUtil.d("shot", "onResponse success");
                }
            }
        });
    }
}
