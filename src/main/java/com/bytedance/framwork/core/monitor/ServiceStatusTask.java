/*
 * Runs a service status report on the ApmExecutor thread. Before the monitor exists it parks the
 * report in PendingReports; otherwise it sends it through MonitorReporter.logService with no value
 * object.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class ServiceStatusTask implements Runnable {
    final String service;
    final int status;
    final JSONObject extra;

    ServiceStatusTask(String service, int status, JSONObject extra) {
        this.service = service;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            if (MonitorManager.getInstance() == null) {
                // Status reports carry no value, so null fills that slot in the pending entry.
                PendingReports.getInstance().addPending(new PendingReports.PendingServiceLog(this.service, this.status, null, this.extra));
            } else {
                MonitorReporter.logService(this.service, this.status, null, this.extra);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }
}
