/*
 * Builds the encrypted device parameter that the netConfig managers send with their requests. It
 * takes the Mobile object from StatisticsManager, serializes it to JSON with Gson and encrypts the
 * JSON with DESUtils. getCampaignMobileParm first copies six stored attribution values from shared
 * preferences into that Mobile, while getMobileParm serializes it as it is. Both return an empty
 * string rather than null when encryption yields null.
 */
package com.free.pro.knife.flippy.bounty.master.base.net;

import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.Mobile;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.google.gson.Gson;

public class UserBean {

    /**
     * One Gson instance is shared by both builders.
     */
    private static Gson gson = new Gson();

    /**
     * Writes the stored campaign values onto mobile before it is serialized. Missing keys give
     * empty strings, or -1 for the campaign id.
     */
    private static void getCampaign(Mobile mobile) {
        String campaign = SharedPreferencesDataManager.getInstance().getString("shot_adc", "");
        String mediaSource = SharedPreferencesDataManager.getInstance().getString("shot_ms", "");
        long campaignId = SharedPreferencesDataManager.getInstance().getLong("shot_adc_id", -1);
        String adCreativeId = SharedPreferencesDataManager.getInstance().getString("shot_adcr_id", "");
        String adCreativeVideoId =  SharedPreferencesDataManager.getInstance().getString("shot_adcrv_id", "");
        String cpiPrice = SharedPreferencesDataManager.getInstance().getString("shot_cp", "");

        mobile.setAdCampaign(campaign);
        mobile.setMediaSource(mediaSource);
        mobile.setAdCampaignId(campaignId);
        mobile.setAdCreativeId(adCreativeId);
        mobile.setAdCreativeVideoId(adCreativeVideoId);
        mobile.setCpiPrice(cpiPrice);
    }


    public static String getCampaignMobileParm() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        getCampaign(mobile);
        String jsonMobile = gson.toJson(mobile);
        String mobileStr = DESUtils.encrypt(jsonMobile);
        // Maps a null encryption result to an empty string so callers never receive null.
        if (mobileStr != null) {
            return mobileStr;
        }
        return "";
    }

    public static String getMobileParm() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        String jsonMobile = gson.toJson(mobile);
        String mobileStr = DESUtils.encrypt(jsonMobile);
        if (mobileStr != null) {
            return mobileStr;
        }
        return "";
    }
}
