// Stand-in for the MoPub SDK's MoPubLog: only the log level enum the app passes to the configuration.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        /**
         * The SDK's enum also has NONE and DEBUG.
         */
        INFO
    }
}
