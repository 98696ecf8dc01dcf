/*
 * Runnable that MonitorThread posts every 10 ms; each run performs one syncStatus poll, which
 * posts the task again.
 */
package com.ss.android.article.base.fpsmonitor;

final class MonitorSyncTask implements Runnable {
    final FpsMonitor.MonitorThread monitor;

    MonitorSyncTask(FpsMonitor.MonitorThread monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        this.monitor.syncStatus();
    }
}
