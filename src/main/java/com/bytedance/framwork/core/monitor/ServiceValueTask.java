/*
 * Runs a service value report on the ApmExecutor thread, with status fixed at 0. Before the
 * monitor exists it queues the report in PendingReports; otherwise it sends it through
 * MonitorReporter.logService.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class ServiceValueTask implements Runnable {
    final String service;
    final JSONObject value;
    final JSONObject extra;

    ServiceValueTask(String service, JSONObject value, JSONObject extra) {
        this.service = service;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingServiceLog(this.service, 0, this.value, this.extra));
            } else if (this.value != null && this.value.length() > 0) {
                MonitorReporter.logService(this.service, 0, this.value, this.extra);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }
}
