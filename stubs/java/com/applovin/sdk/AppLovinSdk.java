// Stand-in for the AppLovin SDK's AppLovinSdk: initialisation only remembers that it happened.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static volatile boolean initialized = false;

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
