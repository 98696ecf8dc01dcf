/*
 * Runs on the monitor thread to dismiss and drop the overlay, cancel pending polls, then stop the
 * looper.
 */
package com.ss.android.article.base.fpsmonitor;

final class QuitTask implements Runnable {
    final FpsMonitor.MonitorThread monitor;

    QuitTask(FpsMonitor.MonitorThread monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if (monitor.dialog != null) {
            monitor.dialog.dismiss(-1);
            monitor.dialog = null;
        }
        // Removes every callback, including the queued sync task, before the looper stops.
        monitor.handler.removeCallbacksAndMessages(null);
        monitor.quitThread();
    }
}
