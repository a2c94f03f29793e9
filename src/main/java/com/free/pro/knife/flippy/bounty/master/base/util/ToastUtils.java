/*
 * Every public method goes through show, which posts the toast to the UI thread via TaskManager.
 * Callers on any thread may therefore use it.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import android.view.Gravity;
import android.widget.Toast;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

/**
 * Toasts near the bottom of the screen, shown on the UI thread with the application context.
 */
public class ToastUtils {

    public static void showBottomLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showBottomShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showBottomShortToast(int resId) {
        // The resource id is resolved on the calling thread, before the post.
        show(LuckyKnifeApp.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final int duration) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(LuckyKnifeApp.getAppContext(), text, duration);
                // The toast is centred horizontally and lifted 120 pixels above the bottom edge.
                // The offset is in px, not dp.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                toast.show();
            }
        });
    }
}
