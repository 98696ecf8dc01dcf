/*
 * Records one timer sample when run. Before the monitor exists, the sample is queued in
 * PendingReports for a later flush; after that, it goes straight to the reporter's directOnTimer.
 */
package com.bytedance.framwork.core.monitor;

/**
 * Deferred timer sample. Unlike logTimer, it is always recorded, with the enabled state passed as
 * a sampled flag.
 */
final class ReportTimerTask implements Runnable {
    final String serviceName;
    final String tag;
    final float value;

    ReportTimerTask(String serviceName, String tag, float value) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.value = value;
    }

    @Override
    public final void run() {
        // Every throwable, including one from the reporter, is caught, so run never throws.
        try {
            if (MonitorManager.getInstance() == null) {
                // Queued with the flag set to true, unlike logTimer, which queues with false.
                PendingReports.getInstance().addPending(new PendingReports.PendingMetric(this.serviceName, this.tag, this.value, true, "timer"));
            } else if (MonitorReporter.getReporter() != null) {
                // The flag is looked up when the task runs, not when it is built, so a change to
                // the service's setting in between takes effect.
                boolean isTimerEnabled = MonitorReporter.isTimerEnabled(this.serviceName);
                MonitorReporter.getReporter().directOnTimer(this.serviceName, this.tag, this.value, isTimerEnabled);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }
}
