package com.free.pro.knife.flippy.bounty.master.base.util;

/**
 * Worker thread made by GThreadFactory for MessageHandler's concurrent tasks.
 */
public class GThread extends Thread {

    /**
     * All pool threads share one name, so thread dumps cannot tell them apart by name.
     */
    public GThread(Runnable runnable) {
        super(runnable, "GThread");
    }
}
