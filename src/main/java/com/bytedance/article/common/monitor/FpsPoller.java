/*
 * While the tracker runs, this invalidates the tracker's view and re-posts itself every 10 ms, so
 * the view keeps requesting redraws.
 */
package com.bytedance.article.common.monitor;

final class FpsPoller implements Runnable {

    final FpsMonitor tracker;

    FpsPoller(FpsMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        if (this.tracker.running) {
            tracker.view.invalidate();
            tracker.view.postDelayed(this, 10L);
        }
    }
}
