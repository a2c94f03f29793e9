package com.free.pro.knife.flippy.bounty.master;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * Launcher activity: the Unity player fills the screen and a banner container sits over its
 * bottom edge. onPause/onResume are public because UnityTool calls them around its loading
 * dialog.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mUnityPlayer = new UnityPlayer(this);
        root.addView(mUnityPlayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the player, so banners are drawn over the game.
        mBannerContainer = new FrameLayout(this);
        root.addView(mBannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Focus goes to the player so key events reach the game view rather than the empty root.
        mUnityPlayer.requestFocus();
    }

    /**
     * Banner views are added here. The container lies over the player and wraps its content, so
     * with no banner it takes no height.
     */
    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player exists only once onCreate has reached it. These checks cover calls that come
        // before that, including UnityTool's direct calls.
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is torn down first, while the activity is still alive, and then the
        // framework's own cleanup runs.
        if (mUnityPlayer != null) {
            mUnityPlayer.destroy();
        }
        super.onDestroy();
    }
}
