/*
 * Carries one logged event: most of Mobile's device, app, locale and attribution fields plus
 * appRawVersion, and event details such as name, duration, entry point, error code and free-text
 * notes, all mapped to JSON keys by Gson. Device fields start with placeholders so they are always
 * present, while most event-detail fields start null and, with Gson's default settings, stay out
 * of the JSON until a setter fills them. Callers fill fields through the setters and read through
 * the getters, and toString prints every field.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description  打点
 */
public class Stat {
    @SerializedName("package_name")
    private String packageName = "";
    @SerializedName("app_version")
    private Integer appVersion = -1;
    /**
     * Has no counterpart in Mobile; it starts at -1 like appVersion and is set and read separately
     * from it.
     */
    @SerializedName("app_raw_version")
    private Integer appRawVersion = -1;
    @SerializedName("app_version_name")
    private String appVersionName = "";

    @SerializedName("mobile_id")
    private String mobileId = "";
    /**
     * Has no setter and is read only by toString; getOs returns the literal 1 instead of this
     * field.
     */
    private Integer os = 1;
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("phone_model")
    private String phoneModel = "";
    @SerializedName("screen_inch")
    private Double screenInch = -1.0;
    @SerializedName("screen_wh")
    private String screenWH = "";
    private Integer dpi = -1;
    @SerializedName("is_upgrade_user")
    private Boolean isUpgradeUser = false;
    private String country = "";
    private String lang = "";
    @SerializedName("media_source")
    private String mediaSource = "";
    @SerializedName("ad_campaign")
    private String adCampaign = "";
    @SerializedName("ad_group")
    private String adGroup = "";
    @SerializedName("ad_set")
    private String adSet = "";
    @SerializedName("install_days")
    private Integer installDays = -1;
    @SerializedName("net_type")
    private String netType = "";

    /**
     * Starts as an empty string rather than null, so the "event" key is present even before
     * setEvent is called.
     */
    private String event = "";
    /**
     * A boxed Long starting at 0, so an event that never sets a duration reports 0; passing null
     * to setEventDuration removes the key under Gson's default settings.
     */
    @SerializedName("event_duration")
    private Long eventDuration = 0L;
    /**
     * This field and the following ones through agentCode start null, so they are absent from
     * default Gson output and print as the text null in toString until set.
     */
    private String entrance;
    private String location;
    /**
     * A boxed Integer with no default, so, unlike dpi, an unset error code is left out of the JSON
     * rather than sent as -1.
     */
    @SerializedName("error_code")
    private Integer errorCode;
    private String msg;
    private String remark;
    @SerializedName("agent_code")
    private String agentCode;

    /**
     * 日志时间
     */
    @SerializedName("log_time")
    private long logTime;
    private String remark2;
    private String plan;
    /**
     * A primitive long, so an unset first date is written as 0 rather than omitted; logTime
     * behaves the same way.
     */
    @SerializedName("first_date")
    private long firstDate;

    /**
     * Starts as 1, the same as os; use setOperationType to change it.
     */
    @SerializedName("operation_type")
    private Integer operationType = 1;

    /**
     * Stored as a String, like transCount, so the count goes into the JSON quoted, exactly as the
     * caller formats it.
     */
    @SerializedName("curr_count")
    private String currCount;

    /**
     * 流水交易次数
     */
    @SerializedName("trans_count")
    private String transCount;

    /**
     * Each getter returns the stored reference, so a boxed field set to null comes back as null
     * rather than its placeholder.
     */
    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public Integer getAppRawVersion() {
        return appRawVersion;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrCount() {
        return currCount;
    }

    public Integer getDpi() {
        return dpi;
    }

    public String getEntrance() {
        return entrance;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getEvent() {
        return event;
    }

    public Long getEventDuration() {
        return eventDuration;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public String getLang() {
        return lang;
    }

    public String getLocation() {
        return location;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetType() {
        return netType;
    }

    public Integer getOperationType() {
        return operationType;
    }

    /**
     * Returns the literal 1 without reading os, which matches the field because no setter changes
     * it.
     */
    public Integer getOs() {
        return 1;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPlan() {
        return plan;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public String getTransCount() {
        return transCount;
    }

    public Boolean getUpgradeUser() {
        return isUpgradeUser;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAppRawVersion(Integer appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventDuration(Long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * Accepts null, which under Gson's default settings drops "operation_type" from the JSON
     * rather than sending the starting value 1.
     */
    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

    /**
     * Assigns straight to isUpgradeUser; the getter and setter names drop the "is" prefix while
     * the JSON key keeps it.
     */
    public void setUpgradeUser(Boolean upgradeUser) {
        isUpgradeUser = upgradeUser;
    }

    @Override
    public String toString() {
        // Concatenates every field mostly in declaration order, wrapping string fields in single
        // quotes and printing nulls as the word null. It reads the os field rather than getOs, and
        // puts agentCode last even though it is declared before logTime.
        return "Stat{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appRawVersion=" + appRawVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adSet='" + adSet + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                ", event='" + event + '\'' +
                ", eventDuration=" + eventDuration +
                ", entrance='" + entrance + '\'' +
                ", location='" + location + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", remark='" + remark + '\'' +
                ", logTime=" + logTime +
                ", remark2='" + remark2 + '\'' +
                ", plan='" + plan + '\'' +
                ", firstDate=" + firstDate +
                ", operationType=" + operationType +
                ", currCount='" + currCount + '\'' +
                ", transCount='" + transCount + '\'' +
                ", agentCode='" + agentCode + '\'' +
                '}';
    }
}
