package com.bytedance.article.common.monitor.stack;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports a state that the code should never reach, with the stack that reached it, as a
 * "core_exception_monitor" exception log.
 */
public final class ExceptionMonitor {
    private static final String SCOPE = "core_exception_monitor";

    private ExceptionMonitor() {
    }

    public static void ensureNotReachHere(String message) {
        try {
            Throwable where = new IllegalStateException(message);
            JSONObject body = new JSONObject();
            body.put("message", message);
            body.put("stack", Log.getStackTraceString(where));
            body.put("timestamp", System.currentTimeMillis());
            ExceptionMonitorManager.getInstance().enqueue(SCOPE, body.toString(), null, false);
        } catch (Throwable ignored) {
            // Reporting must never break the caller.
        }
    }
}
