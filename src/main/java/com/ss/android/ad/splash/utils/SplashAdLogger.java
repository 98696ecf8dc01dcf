/*
 * Passes each debug message and its tag to the shared utility Logger at debug level; the class
 * cannot be instantiated.
 */
package com.ss.android.ad.splash.utils;

import com.bytedance.common.utility.Logger;

/**
 * Debug logging of the splash ads.
 */
public final class SplashAdLogger {

    private SplashAdLogger() {
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
