/*
 * Wraps android.util.Log behind one static threshold: each method writes only when sLevel is at or
 * below its own priority, and Log priorities rise from VERBOSE to ERROR. The long-named methods
 * (debug, info, warn, error) forward to the short ones. debug() also acts as the switch that makes
 * alertErrorInfo and throwException throw rather than log.
 */
package com.bytedance.common.utility;

import android.util.Log;

/**
 * Writes to android.util.Log every message at or above the current level (Log.VERBOSE ..
 * Log.ERROR). Messages without a tag go out under the tag "Logger".
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";
    /**
     * Starting at INFO means v and d calls write nothing and debug() is false.
     */
    private static int sLevel = Log.INFO;

    private Logger() {
    }

    public static boolean debug() {
        // True only when the threshold is DEBUG or VERBOSE; for example, it is false at the
        // starting INFO level.
        return sLevel <= Log.DEBUG;
    }

    public static boolean isDebug() {
        return debug();
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        // The two-argument forms drop a null message, whereas the forms with a Throwable write it
        // as the text "null" so that the stack trace is still logged.
        if (msg != null && sLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable t) {
        if (sLevel <= Log.VERBOSE) {
            Log.v(tag, String.valueOf(msg), t);
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (msg != null && sLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (sLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (msg != null && sLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (sLevel <= Log.INFO) {
            Log.i(tag, String.valueOf(msg), t);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (msg != null && sLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLevel <= Log.WARN) {
            Log.w(tag, String.valueOf(msg), t);
        }
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (msg != null && sLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    /**
     * A state that must not happen: fails loudly in a debug build, is logged otherwise.
     */
    public static void alertErrorInfo(String msg) {
        if (debug()) {
            // With the level at INFO or above, debug() is false, so this only logs at error level.
            throw new IllegalStateException(msg);
        }
        e(DEFAULT_TAG, msg);
    }

    public static void alertErrorInfo(Throwable t) {
        if (debug()) {
            throw new IllegalStateException(t);
        }
        e(DEFAULT_TAG, "alertErrorInfo", t);
    }

    /**
     * Rethrows in a debug build, so that the fault is seen; logs it otherwise.
     */
    public static void throwException(Throwable t) {
        if (t == null) {
            return;
        }
        if (debug()) {
            // A RuntimeException is rethrown as it is; a checked exception is wrapped because the
            // method declares no throws.
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        // Otherwise the throwable is logged as a warning with the message "exception".
        w(DEFAULT_TAG, "exception", t);
    }

    public static void handleException(Throwable t) {
        // Logs the throwable as a warning and never rethrows, even when debug() is true.
        w(DEFAULT_TAG, "handleException", t);
    }
}
