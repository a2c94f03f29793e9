/*
 * Gson model of one ad rule: the entrance it covers, an on/off action, and the media-source
 * channels it targets or excludes. AdConfigManager.isConfigOpen reads it.
 */
package com.free.pro.knife.flippy.bounty.master.base.netConfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LKAdConfigDTO {
    @SerializedName("ad_entrance")
    private String adEntrance;//广告实际的位置 如开屏kp
    private String action;//on代表展示广告，off代表不展示
    /**
     * A boxed Boolean, so it stays null when the JSON lacks this key.
     */
    @SerializedName("all_medium_activated")
    private Boolean allMediumActivated;//是否全部渠道展示，如果为true则代表所有渠道展示，但是，需要排除exclude中的渠道
    /**
     * Both lists start empty, so a rule without these keys still iterates in
     * AdConfigManager.checkListContains. An explicit JSON null replaces the list with null.
     */
    @SerializedName("include_medium_activated")
    private List<String> includeMediumActivated = new ArrayList<String>();//本条广告展示的渠道
    @SerializedName("exclude_medium_activated")
    private List<String> excludeMediumActivated = new ArrayList<String>();//本条广告不展示的渠道

    public String getAction() {
        return action;
    }

    public String getAdEntrance() {
        return adEntrance;
    }

    public Boolean getAllMediumActivated() {
        return allMediumActivated;
    }

    public List<String> getExcludeMediumActivated() {
        return excludeMediumActivated;
    }

    public List<String> getIncludeMediumActivated() {
        return includeMediumActivated;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdEntrance(String adEntrance) {
        this.adEntrance = adEntrance;
    }

    public void setAllMediumActivated(Boolean allMediumActivated) {
        this.allMediumActivated = allMediumActivated;
    }

    /**
     * The list setters store the given reference without copying it.
     */
    public void setExcludeMediumActivated(List<String> excludeMediumActivated) {
        this.excludeMediumActivated = excludeMediumActivated;
    }

    public void setIncludeMediumActivated(List<String> includeMediumActivated) {
        this.includeMediumActivated = includeMediumActivated;
    }
}
