/*
 * Runs the log's database work on one HandlerThread, created with the first getInstance call.
 * Tasks posted from any thread run one at a time, in the order they arrived.
 */
package com.ss.android.common.applog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one background thread on which the analytics log writes events and session changes, in
 * the order they were posted.
 */
public final class AppLogWorker {
    private static volatile AppLogWorker sInstance;
    private final HandlerThread thread;
    private final Handler handler;

    private AppLogWorker() {
        thread = new HandlerThread("AppLogWorker");
        // The thread is started before its looper is asked for, and it runs for the life of the
        // process; this class never quits it.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static AppLogWorker getInstance() {
        if (sInstance == null) {
            synchronized (AppLogWorker.class) {
                if (sInstance == null) {
                    sInstance = new AppLogWorker();
                }
            }
        }
        return sInstance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void post(Runnable task) {
        // The handler queues the task on the worker's looper and returns at once; the task runs
        // later on the worker thread.
        handler.post(task);
    }
}
