/*
 * Carries the five string values of a device attribution query as a plain bean. Gson's
 * @SerializedName annotations map each field to its snake_case JSON key, so renaming a Java field
 * does not change the wire format. LKKochavaService sends one instance as its POST body.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava.net;

import com.google.gson.annotations.SerializedName;

public class LKKochavaBean {

    @SerializedName("kochava_device_id")
    private String kochavaDeviceId = "";
    @SerializedName("action")
    private String action = "";
    @SerializedName("sdk_protocol")
    private String sdkProtocol = "";
    @SerializedName("sdk_version")
    private String sdkVersion = "";
    @SerializedName("kochava_app_id")
    private String kochavaAppId = "";

    /**
     * Stores each argument as given, with no null or empty check.
     */
    public LKKochavaBean(String kochavaDeviceId, String action, String sdkProtocol,
                         String sdkVersion, String kochavaAppId) {
        this.kochavaDeviceId = kochavaDeviceId;
        this.action = action;
        this.sdkProtocol = sdkProtocol;
        this.sdkVersion = sdkVersion;
        this.kochavaAppId = kochavaAppId;
    }

    public String getAction() {
        return action;
    }

    public String getKochavaAppId() {
        return kochavaAppId;
    }

    public String getKochavaDeviceId() {
        return kochavaDeviceId;
    }

    public String getSdkProtocol() {
        return sdkProtocol;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setKochavaAppId(String kochavaAppId) {
        this.kochavaAppId = kochavaAppId;
    }

    public void setKochavaDeviceId(String kochavaDeviceId) {
        this.kochavaDeviceId = kochavaDeviceId;
    }

    public void setSdkProtocol(String sdkProtocol) {
        this.sdkProtocol = sdkProtocol;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, each value in single quotes, for logging.
        return "LKKochavaBean{" +
                "kochavaDeviceId='" + kochavaDeviceId + '\'' +
                ", action='" + action + '\'' +
                ", sdkProtocol='" + sdkProtocol + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", kochavaAppId='" + kochavaAppId + '\'' +
                '}';
    }
}
