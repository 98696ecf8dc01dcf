/*
 * Adapts PerformanceMonitor events to a MonitoredActivity by forwarding each measured duration to
 * the activity's matching hook; onActivityLoaded goes to activityLoadTime and onFirstFrameDrawn
 * goes to onFirstFrameDraw.
 */
package com.ss.android.common.performance;

final class ActivityMonitorCallback implements PerformanceMonitor.MonitorListener {
    final MonitoredActivity activity;

    ActivityMonitorCallback(MonitoredActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContentViewLoaded(long loadTime) {
        activity.loadContentViewTime(loadTime);
    }

    @Override
    public final void onFirstFrameDrawn(long loadTime) {
        activity.onFirstFrameDraw(loadTime);
    }

    @Override
    public final void onActivityLoaded(long loadTime) {
        activity.activityLoadTime(loadTime);
    }


}
