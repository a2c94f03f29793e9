/*
 * Hands each Runnable from an executor to a new GThread, which becomes the worker thread.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import java.util.concurrent.ThreadFactory;

public class GThreadFactory implements ThreadFactory {

    @Override
    public GThread newThread(Runnable r) {
        return new GThread(r);
    }
}
