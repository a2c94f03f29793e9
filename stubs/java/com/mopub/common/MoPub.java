// Stand-in for the MoPub SDK's MoPub entry point: it only remembers that initialisation happened
// and reports it to the listener later on the main looper.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    private static volatile boolean sdkInitialized = false;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        sdkInitialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFinished();
                }
            });
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Does nothing; the real MoPub runs lifecycle cleanup.
     */
    public static void onDestroy(Activity activity) {
    }
}
