/*
 * Starts one HandlerThread lazily on the first request and afterwards hands out the same Handler,
 * bound to that thread's looper.
 */
package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread on which the crash parts run their delayed work.
 */
public final class NpthHandlerThread {
    private static HandlerThread sThread;
    private static Handler sHandler;

    private NpthHandlerThread() {
    }

    /**
     * Synchronized so that concurrent first calls cannot start two threads; nothing here quits the
     * thread.
     */
    public static synchronized Handler getDefaultHandler() {
        if (sHandler == null) {
            sThread = new HandlerThread("npth-default");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
        return sHandler;
    }
}
