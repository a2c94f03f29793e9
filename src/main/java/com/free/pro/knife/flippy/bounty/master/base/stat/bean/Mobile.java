/*
 * Holds one device's app, hardware, locale, network and ad-attribution details as a Gson-mapped
 * bean, where each @SerializedName gives the JSON key and plain fields keep their Java name. Every
 * field starts with a placeholder (an empty string, -1, -1.0 or false), so an unfilled value still
 * appears in the JSON instead of being dropped. Callers fill fields through the setters and read
 * them back through the getters.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

import com.google.gson.annotations.SerializedName;

public class Mobile {

    @SerializedName("package_name")
    private String packageName = "";

    @SerializedName("app_version")
    private Integer appVersion = -1;

    @SerializedName("app_version_name")
    private String appVersionName = "";

    @SerializedName("mobile_id")
    private String mobileId = "";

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

    /**
     * Read and written through getUpgradeUser and setUpgradeUser, which drop the "is" prefix,
     * while the JSON key keeps it as "is_upgrade_user".
     */
    @SerializedName("is_upgrade_user")
    private Boolean isUpgradeUser = false;

    private String country = "";

    private String lang = "";

    @SerializedName("ad_group")
    private String adGroup = "";

    @SerializedName("ad_set")
    private String adSet = "";

    @SerializedName("install_days")
    private Integer installDays = -1;

    @SerializedName("net_type")
    private String netType = "";

    @SerializedName("media_source")
    private String mediaSource = "";

    @SerializedName("ad_campaign")
    private String adCampaign = "";

    /**
     * A primitive long, unlike the boxed fields, so it can never be null and is always written; -1
     * is its unset value.
     */
    @SerializedName("ad_campaign_id")
    private long adCampaignId = -1L;

    @SerializedName("ad_creative_id")
    private String adCreativeId = "";

    @SerializedName("ad_creative_video_id")
    private String adCreativeVideoId = "";

    /**
     * Kept as a String rather than a number, so the JSON carries it as a quoted string exactly as
     * the caller set it.
     */
    @SerializedName("cpi_price")
    private String cpiPrice = "";

    public String getAdCampaign() {
        return adCampaign;
    }

    public long getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdCreativeVideoId() {
        return adCreativeVideoId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdSet() {
        return adSet;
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

    public String getCpiPrice() {
        return cpiPrice;
    }

    public Integer getDpi() {
        return dpi;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public String getLang() {
        return lang;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getNetType() {
        return netType;
    }

    /**
     * Returns the literal 1 without reading the os field, so the result stays 1 even if
     * deserialization has put another value in that field.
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

    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public Boolean getUpgradeUser() {
        return isUpgradeUser;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(long adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdCreativeVideoId(String adCreativeVideoId) {
        this.adCreativeVideoId = adCreativeVideoId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    /**
     * Boxed setters such as this one accept null; with Gson's default settings a null field is
     * left out of the JSON, so that key disappears instead of carrying its placeholder.
     */
    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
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

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    /**
     * Assigns the boxed value as given, so passing null replaces the false default and the key is
     * then omitted under Gson's default settings.
     */
    public void setUpgradeUser(Boolean upgradeUser) {
        isUpgradeUser = upgradeUser;
    }
}
