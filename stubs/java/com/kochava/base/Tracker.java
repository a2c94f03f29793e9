// Stand-in for the Kochava Tracker SDK's Tracker: it contacts no attribution server and never calls
// the attribution listener. It only keeps a per-install device id ("KA" + random UUID without
// dashes) in the configured context's SharedPreferences, so the id is stable across starts.
package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Tracker {
    private static final String VERSION = "stand-in-1.0";
    private static final String PREFS_NAME = "kochava_tracker_standin";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String deviceId = "";
    private static volatile Configuration configuration;

    public static class Configuration {
        private final Context context;
        private String appGuid;
        private AttributionUpdateListener attributionUpdateListener;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.attributionUpdateListener = listener;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static synchronized void configure(Configuration config) {
        configuration = config;
        SharedPreferences prefs = config.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, "");
        if (id == null || id.isEmpty()) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getVersion() {
        return VERSION;
    }
}
