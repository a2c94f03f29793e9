// Stand-in for the MoPub SDK's MoPubErrorCode: a few plain error values.
package com.mopub.mobileads;

/**
 * The SDK's enum has many more codes than these three.
 */
public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_TIMEOUT,
    VIDEO_PLAYBACK_ERROR
}
