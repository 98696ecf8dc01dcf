package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

/**
 * Deferred api_error report that runs on the APM executor with extras already enriched by the
 * caller.
 */
final class ApiErrorTask implements Runnable {
    final long startTime;
    final long endTime;
    final String url;
    final String host;
    final String errorMessage;
    final int status;
    final JSONObject extra;

    ApiErrorTask(long startTime, long endTime, String url, String host, String errorMessage, int status, JSONObject extra) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.url = url;
        this.host = host;
        this.errorMessage = errorMessage;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // logApiError checks again for the instance, since it may still be missing when this task
        // runs.
        MonitorReporter.logApiError(this.startTime, this.endTime, this.url, this.host, this.errorMessage, this.status, this.extra);
    }
}
