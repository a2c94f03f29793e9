package com.free.pro.knife.flippy.bounty.master.base.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work off the UI thread: postRunnable and postDelayed run in order on one thread that
 * has a Looper, so code there may build a plain Handler(); postRunnableConcurrently runs on a pool.
 */
public class MessageHandler {

    private static Handler sHandler;
    /**
     * A cached pool makes new threads as needed with no upper bound and reuses idle ones.
     */
    private static final ExecutorService sPool = Executors.newCachedThreadPool(new GThreadFactory());

    /**
     * The thread starts on the first post and is never quit. The lock keeps it to a single thread.
     */
    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("MessageHandler");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static void postRunnable(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * The delay is in milliseconds on the uptime clock, which does not count deep sleep.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        getHandler().postDelayed(runnable, delay);
    }

    public static void postRunnableConcurrently(Runnable runnable) {
        sPool.execute(runnable);
    }
}
