/*
 * Defers one performance record to the ApmExecutor thread. run hands name, tag, values, status and
 * extra to MonitorReporter.logPerformance, which queues the record in PendingReports if the
 * monitor is not yet initialized.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class PerformanceTask implements Runnable {
    final String name;
    final String tag;
    final JSONObject extraValues;
    final JSONObject extraStatus;
    final JSONObject extra;

    PerformanceTask(String name, String tag, JSONObject extraValues, JSONObject extraStatus, JSONObject extra) {
        this.name = name;
        this.tag = tag;
        this.extraValues = extraValues;
        this.extraStatus = extraStatus;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MonitorReporter.logPerformance(this.name, this.tag, this.extraValues, this.extraStatus, this.extra);
    }
}
