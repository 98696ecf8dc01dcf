/*
 * Carries one failed API request record from MonitorReporter.reportApiError onto the ApmExecutor
 * thread; run passes all captured fields unchanged to MonitorReporter.logApiError, which queues it
 * if the monitor is not yet initialized.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class ApiErrorTask implements Runnable {
    final long duration;
    final long sendTime;
    final String url;
    final String ip;
    final String traceCode;
    final int status;
    /**
     * Prepared by buildCommonData before posting, so it normally carries is_background and
     * net_type but no timestamp.
     */
    final JSONObject extra;

    ApiErrorTask(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        this.duration = duration;
        this.sendTime = sendTime;
        this.url = url;
        this.ip = ip;
        this.traceCode = traceCode;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MonitorReporter.logApiError(this.duration, this.sendTime, this.url, this.ip, this.traceCode, this.status, this.extra);
    }
}
