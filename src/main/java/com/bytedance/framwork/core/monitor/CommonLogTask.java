/*
 * Defers a common log entry to the ApmExecutor thread; run forwards the type and prepared data to
 * MonitorReporter.logCommon.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class CommonLogTask implements Runnable {
    final String logType;
    final JSONObject data;

    CommonLogTask(String logType, JSONObject data) {
        this.logType = logType;
        this.data = data;
    }

    @Override
    public final void run() {
        MonitorReporter.logCommon(this.logType, this.data);
    }
}
