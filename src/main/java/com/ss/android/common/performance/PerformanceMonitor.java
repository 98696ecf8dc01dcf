/*
 * Measures wall-clock milliseconds from start() to each milestone and passes them to a
 * MonitorListener. A startTime of zero means stopped, and every report is skipped until start()
 * sets it. reset() or the first-frame callback sets it back to zero.
 */
package com.ss.android.common.performance;

import android.view.View;

/**
 * inject monitor to detect activity/fragment loaded time
 */
public final class PerformanceMonitor {

    public interface MonitorListener {
        void onContentViewLoaded(long duration);

        void onActivityLoaded(long duration);

        void onFirstFrameDrawn(long duration);
    }

    long startTime = 0;
    MonitorListener listener;

    public PerformanceMonitor(MonitorListener listener) {
        this.listener = listener;
    }

    public final void start() {
        startTime = 0;
        // For example, a start at 1000 and a report at 1250 gives the listener 250.
        startTime = System.currentTimeMillis();
    }

    public final void reportContentViewLoad() {
        if (startTime > 0 && listener != null) {
            listener.onContentViewLoaded(System.currentTimeMillis() - startTime);
        }
    }

    public final void watchFirstFrame(View view) {
        if (view == null) {
            return;
        }
        // Each call registers a new listener, which removes itself on its first pre-draw.
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, view));
    }

    public final void reportActivityLoad() {
        if (startTime > 0 && listener != null) {
            listener.onActivityLoaded(System.currentTimeMillis() - startTime);
        }
    }

    public final void reset() {
        startTime = 0;
    }
}
