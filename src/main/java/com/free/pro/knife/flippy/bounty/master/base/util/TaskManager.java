package com.free.pro.knife.flippy.bounty.master.base.util;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

/**
 * Runs work on the UI thread through LuckyKnifeApp.sUiHandler, or later in the background.
 */
public class TaskManager {

    /**
     * This always posts, even from the UI thread, so the work runs after the current message
     * rather than inline.
     */
    public static void execTaskOnUIThread(Runnable runnable) {
        LuckyKnifeApp.sUiHandler.post(runnable);
    }

    public static void execTaskOnUIThreadDelay(Runnable runnable, long delay) {
        LuckyKnifeApp.sUiHandler.postDelayed(runnable, delay);
    }

    /**
     * The work runs on MessageHandler's single thread, in order with its other posts.
     */
    public static void execAsynTaskDelay(Runnable runnable, long delay) {
        MessageHandler.postDelayed(runnable, delay);
    }
}
