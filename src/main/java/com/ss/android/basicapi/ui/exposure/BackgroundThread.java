/*
 * Runs posted Runnables one after another on a single background HandlerThread that is created
 * lazily. post holds the class lock while ensureStarted starts the thread on first use and binds a
 * Handler to its Looper. Every later post reuses that Handler.
 */
package com.ss.android.basicapi.ui.exposure;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 本类是后台线程类，负责一些后台任务
 */

public class BackgroundThread extends HandlerThread {

    private static BackgroundThread instance;
    private static Handler handler;

    private static synchronized void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }

    private BackgroundThread() {
        super("BackgroundThread", 0);
    }

    /**
     * Posts a Runnable.
     *
     * @param runnable The runnable.
     */
    public static void post(Runnable runnable) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            handler.post(runnable);
        }
    }


}
