/*
 * Internal listener every tracker notifies besides the record's own. Viewable starts or resumes
 * the record's stopwatch and hidden folds the segment into its totals, both only for records
 * marked valid.
 */
package com.bytedance.article.common.impression;

final class TrackerStateListener implements ViewabilityListener {

    final ImpressionTracker tracker;

    TrackerStateListener(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onViewability(boolean visible) {
        if (tracker.record != null && tracker.record.isValid()) {
            if (visible) {
                tracker.record.start();
            } else {
                tracker.record.accumulate();
            }
        }
    }
}
