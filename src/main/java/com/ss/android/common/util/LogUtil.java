/*
 * Exposes one shared SessionLogger that writes under the AppLogSession tag, and only while Logger
 * reports debug logging on.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.Logger;

/**
 * Debug log of the analytics session code.
 */
public final class LogUtil {
    public static final SessionLogger logger = new SessionLogger();

    private LogUtil() {
    }

    public static final class SessionLogger {
        private static final String TAG = "AppLogSession";

        public void debug(String message) {
            if (Logger.debug()) {
                Logger.d(TAG, message);
            }
        }
    }
}
