/*
 * Runs after the record's delay only if no visibility change removed it meanwhile, meaning the
 * view stayed visible throughout.
 */
package com.bytedance.article.common.impression;

final class ViewabilityRunnable implements Runnable {

    final ImpressionTracker tracker;

    ViewabilityRunnable(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.reportViewability();
    }
}
