package com.ss.android.common.performance;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Fires once, on the watched view's next pre-draw. It unregisters itself and reports the time
 * since the monitor's start as first-frame time. It then zeroes that start time so later reports
 * from the monitor are skipped.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PerformanceMonitor monitor;
    final View view;

    PreDrawListener(PerformanceMonitor monitor, View view) {
        this.monitor = monitor;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (monitor.startTime > 0) {
            if (monitor.listener != null) {
                monitor.listener.onFirstFrameDrawn(System.currentTimeMillis() - monitor.startTime);
            }
            monitor.startTime = 0;
        }
        // Returning true lets the frame draw as normal.
        return true;
    }
}
