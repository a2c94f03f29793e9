// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: the app never runs in a
// separate ad process here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
