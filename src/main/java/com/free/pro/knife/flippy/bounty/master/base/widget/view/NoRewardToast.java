package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.widget.Toast;

import free.pro.knife.flippy.bounty.master.R;

/**
 * Toast shown when a spin lands on an empty slot or no reward is left.
 */
public class NoRewardToast {

    public static void showNoReward(Context context) {
        // The application context keeps no activity alive. Unlike ToastUtils this does not post,
        // so it must be called on a Looper thread.
        Toast.makeText(context.getApplicationContext(), R.string.lk_no_reward, Toast.LENGTH_SHORT).show();
    }
}
