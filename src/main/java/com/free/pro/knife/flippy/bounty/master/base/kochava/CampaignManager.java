/*
 * Picks an ad campaign label out of one attribution JSON object and saves it to shared
 * preferences. getCampaignLK reads the network name and calls at most one per-network extractor,
 * which writes the static mAdCampaign. It then runs getTracker and stores mAdCampaign under
 * shot_adc. Facebook, AppLovin, ByteDance Global and Unity read a top-level field, while Snapchat
 * and Google Adwords parse the nested original_request string. Because mAdCampaign is static and
 * never reset, an unmatched network stores whatever an earlier call left, which is an empty string
 * before any extractor has run.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava;

import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignManager {
    /**
     * Network names are compared with equals, so the case and the " - Android" suffix must match
     * exactly.
     */
    public static final String APPLOVIN = "AppLovin - Android";
    public static final String BYTEDANCE_GLOBAL = "ByteDance Global - Android";
    public static final String FACEBOOK = "Facebook";
    public static final String GOOGLE_ADWORDS = "Google Adwords";
    public static final String SNAPCHAT = "Snapchat";
    public static final String Unity = "Unity";

    /**
     * Last extracted campaign. It is kept across calls and overwritten only by an extractor that
     * reaches its assignment.
     */
    public static String mAdCampaign = "";

    public static void getCampaignLK(JSONObject data) {
        String mNetName = data.optString("network");
        // optString never returns null, so the null test always passes. The method returns early
        // only when network is missing or empty, and in that case nothing is saved, not even the
        // tracker agent code.
        if (mNetName != null && TextUtils.isEmpty(mNetName)) return;

        if (mNetName.equals(APPLOVIN)) {
            extraAppLovin(data);
        } else if (mNetName.equals(BYTEDANCE_GLOBAL)) {
            extrabyte(data);
        } else if (mNetName.equals(FACEBOOK)) {
            extraFb(data);
        } else if (mNetName.equals(GOOGLE_ADWORDS )) {
            extraAdwords(data);
        } else if (mNetName.equals(SNAPCHAT)) {
            extraSnapchat(data);
        } else if (mNetName.equals(Unity)) {
            extraUnity(data);
        }
        // Runs for matched and unmatched network names alike.
        getTracker(data);
        // Saved even when empty, for example when the extractor's field is absent. Only a
        // non-empty shot_adc makes LKKochavaUtil skip later attribution.
        SharedPreferencesDataManager.getInstance().putString("shot_adc", mAdCampaign);
    }

    private static void extrabyte(JSONObject network) {
        mAdCampaign = network.optString("site_id");
    }

    private static void extraUnity(JSONObject network) {
        mAdCampaign = network.optString("creative");
    }

    private static void extraSnapchat(JSONObject network) {
        // original_request is parsed as a JSON array string, and campaign_name comes from the
        // first element. An empty or malformed string throws JSONException, which is caught below
        // and leaves mAdCampaign unchanged.
        String mOriginalRequest = network.optString("original_request");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(mOriginalRequest);
            if (jsonArray.length() > 0) {
                JSONObject json_objs = (JSONObject) jsonArray.get(0);
                if (json_objs == null)
                    return;
                mAdCampaign = json_objs.optString("campaign_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void extraAdwords(JSONObject network) {
        // Here original_request is parsed as an object string, and campaign_name comes from the
        // first entry of its ad_events array. A missing or empty array leaves mAdCampaign as it
        // was.
        String mOriginalRequest = network.optString("original_request");
        try {
            JSONObject  jsonObject = new JSONObject(mOriginalRequest);
            JSONArray jsonArray = jsonObject.optJSONArray("ad_events");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject json_objs = (JSONObject) jsonArray.get(0);
                if (json_objs == null)
                    return;
                mAdCampaign = json_objs.optString("campaign_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void extraFb(JSONObject network) {
        mAdCampaign = network.optString("campaign_name");
    }

    private static void extraAppLovin(JSONObject network) {
        mAdCampaign = network.optString("creative");
    }

    /**
     * 处理mobvista、mobisummer投放进包的tracker信息
     */
    public static void getTracker(JSONObject data) {
        String tempTracker = data.optString("tracker");
        // Without a tracker value, shot_agent_code is not written at all.
        if (TextUtils.isEmpty(tempTracker)) {
            return;
        }
        // Both checks run in turn. A tracker mentioning both Mobvista and Mobisummer therefore
        // ends with "mbs", the later write. Only the capitalized and all-lowercase spellings
        // match.
        if (tempTracker.contains("Mobvista") || tempTracker.contains("mobvista")) {
            SharedPreferencesDataManager.getInstance().putString("shot_agent_code", "mv");
        }
        if (tempTracker.contains("Mobisummer") || tempTracker.contains("mobisummer")) {
            SharedPreferencesDataManager.getInstance().putString("shot_agent_code", "mbs");
        }
    }
}
