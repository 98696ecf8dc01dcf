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

    ApiErrorTask(long j, long j2, String str, String str2, String str3, int i, JSONObject jSONObject) {
        this.startTime = j;
        this.endTime = j2;
        this.url = str;
        this.host = str2;
        this.errorMessage = str3;
        this.status = i;
        this.extra = jSONObject;
    }

    @Override
    public final void run() {
        // logApiError checks again for the instance, since it may still be missing when this task
        // runs.
        MonitorReporter.logApiError(this.startTime, this.endTime, this.url, this.host, this.errorMessage, this.status, this.extra);
    }
}
