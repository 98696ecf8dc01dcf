/*
 * Turns a throwable into a class-name-and-message line, stores it in the caller's array and writes
 * it to the error log. A null message appears literally, as in "java.io.IOException: null".
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.Logger;

/**
 * Logs a failure; out[0], when given, receives its one-line summary.
 */
public final class ThrowableLogger {
    private static final String TAG = "ThrowableLogger";

    private ThrowableLogger() {
    }

    public static void log(Throwable throwable, String[] out) {
        if (throwable == null) {
            return;
        }
        String summary = throwable.getClass().getName() + ": " + throwable.getMessage();
        if (out != null && out.length > 0) {
            out[0] = summary;
        }
        Logger.e(TAG, summary);
    }
}
