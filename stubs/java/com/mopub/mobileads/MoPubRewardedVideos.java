// Stand-in for the MoPub SDK's MoPubRewardedVideos: loads always fill; readiness is kept per ad
// unit id and a shown video is used up. All callbacks are posted to the main looper and go to the
// listener set at the time they run.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyIds = Collections.synchronizedSet(new HashSet<String>());
    private static volatile MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return readyIds.contains(adUnitId);
    }

    public static void loadRewardedVideo(final String adUnitId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                readyIds.add(adUnitId);
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!readyIds.remove(adUnitId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideoListener current = listener;
                    if (current != null) {
                        current.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
                    }
                }
            });
            return;
        }
        // Started, completed and closed are posted back to back with no playback or user action
        // between them, while the real SDK sends them as the video plays and is closed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoStarted(adUnitId);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    Set<String> ids = new HashSet<String>();
                    ids.add(adUnitId);
                    // The reward amount is fixed at 1 in this stub, while the real SDK takes the
                    // reward from the ad's configuration.
                    current.onRewardedVideoCompleted(ids, new MoPubReward(1));
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
