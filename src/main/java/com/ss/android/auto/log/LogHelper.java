/*
 * Static logging front end that forwards each message to AgileLogger at the matching level. A
 * global disabled flag silences every method. Verbose output also needs verboseEnabled, which
 * starts false. The stack-trace and exception helpers log at error level, under the tag
 * "LogHelper" unless a tag is given.
 */
package com.ss.android.auto.log;

import com.bytedance.article.common.monitor.log.BaseLogger;
import com.ss.android.agilelogger.AgileLogger;

public class LogHelper extends BaseLogger {
    private static boolean disabled = false;
    private static boolean verboseEnabled = false;

    public static void logVerbose(String tag, String msg) {
        if (disabled) {
            return;
        }
        if (!verboseEnabled) {
            return;
        }
        AgileLogger.verbose(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (disabled) {
            return;
        }
        AgileLogger.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (disabled) {
            return;
        }
        AgileLogger.info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (disabled) {
            return;
        }
        AgileLogger.error(tag, msg);
    }

    /**
     * Logs the caller's stack as an error, for a failure that was caught and passed over.
     */
    public static void logStackTrace() {
        if (disabled) {
            return;
        }
        // A fresh Throwable captures the current call stack, so the logged trace starts at this
        // method.
        AgileLogger.error("LogHelper", android.util.Log.getStackTraceString(new Throwable()));
    }

    /**
     * Logs a caught failure that should not happen, with its stack.
     */
    public static void reportException(Throwable t) {
        reportException(t, "LogHelper");
    }

    public static void reportException(Throwable t, String tag) {
        // A null throwable is ignored rather than logged as an empty trace.
        if (disabled || t == null) {
            return;
        }
        AgileLogger.error(tag, android.util.Log.getStackTraceString(t));
    }

    public static void reportError(String msg) {
        if (disabled) {
            return;
        }
        AgileLogger.error("LogHelper", msg);
    }
}
