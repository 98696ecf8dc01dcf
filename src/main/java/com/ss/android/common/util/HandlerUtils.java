/*
 * Wraps one Handler bound to the main Looper, so any thread can queue, delay or cancel Runnables
 * on the main thread.
 */
package com.ss.android.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static boolean post(Runnable runnable) {
        return MAIN.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance; one already running is not
     * stopped.
     */
    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
