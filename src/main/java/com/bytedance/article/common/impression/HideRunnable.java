/*
 * Deferred hide that ImpressionTracker.stopTracking posts. hideScheduled is cleared first so that
 * stopTracking runs its normal path instead of returning early.
 */
package com.bytedance.article.common.impression;

final class HideRunnable implements Runnable {

    final ImpressionTracker tracker;

    HideRunnable(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.hideScheduled = false;
        tracker.stopTracking();
    }
}
