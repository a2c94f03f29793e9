/*
 * Decrypts server response strings with DESUtils and, for the typed getters, parses the decrypted
 * JSON with one shared Gson instance into an ad-config map keyed by string or a list of user
 * snapshots. Each typed getter returns null when decryption returns null, and getRawContent hands
 * back the decrypted text unparsed.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.util;

import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKAdConfigDTO;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.UserBeanShot;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ResponseUtil {

    private static Gson gson = new Gson();

    public static HashMap<String, List<LKAdConfigDTO>> getAdConfig(String responseString){
        String response = DESUtils.decrypt(responseString);
        HashMap<String, List<LKAdConfigDTO>>result = null;
        if(response != null) {
            // An anonymous TypeToken subclass keeps the generic argument types that erasure would
            // drop, so Gson builds LKAdConfigDTO lists rather than plain maps.
            Type resultType = new TypeToken<HashMap<String, List<LKAdConfigDTO>>>() {}.getType();
            result = gson.fromJson(response, resultType);
        }
        return result;
    }

    public static String getRawContent(String responseString){
        String response = DESUtils.decrypt(responseString);
        return response;
    }

    public static List<UserBeanShot> getUserShot(String responseString){
        String response = DESUtils.decrypt(responseString);
        List<UserBeanShot>result = null;
        if(response != null) {
            Type resultType = new TypeToken<List<UserBeanShot>>() {}.getType();
            result = gson.fromJson(response, resultType);
        }
        return result;
    }

}
