/*
 * Activity base class that times its own startup when a subclass's needMonitor returns true.
 * onCreate starts a PerformanceMonitor and watches the decor view for its first draw. Each
 * setContentView overload reports content-view time after the layout is set, and onStart reports
 * the load time. Durations reach the empty hooks through ActivityMonitorCallback. The class also
 * applies OrientationLock and ignores orientation requests while the lock holds.
 */
package com.ss.android.common.performance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.baseframework.ui.status.OrientationLock;

/**
 * if need monitor,override needMonitor() and return true
 * override loadContentViewTime() and activityLoadTime to receive monitor data.
 */
public class MonitoredActivity extends android.support.v7.app.AppCompatActivity {
    private PerformanceMonitor uIPerformanceMonitor;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The monitor exists only after onCreate's needMonitor branch has run, so unmonitored
        // activities skip this report.
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reportContentViewLoad();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reportContentViewLoad();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reportContentViewLoad();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationLock.apply(this);
        super.onCreate(savedInstanceState);
        if (needMonitor()) {
            uIPerformanceMonitor = new PerformanceMonitor(new ActivityMonitorCallback(this));
            uIPerformanceMonitor.start();
            // The decor view covers the whole window, so its first pre-draw marks the activity's
            // first frame.
            uIPerformanceMonitor.watchFirstFrame(getWindow().getDecorView());
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While locked, orientation requests are dropped rather than passed to the framework.
        if (OrientationLock.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uIPerformanceMonitor != null) {
            // Zeroing the start time makes any later report, or a pending first-frame callback, do
            // nothing.
            uIPerformanceMonitor.reset();
        }
    }

    /**
     * @return whether monitor onActivityLoaded data ,default is false
     */
    protected boolean needMonitor() {
        return false;
    }

    protected void loadContentViewTime(long loadTime) {
    }

    protected void activityLoadTime(long loadTime) {
    }

    protected void onFirstFrameDraw(long loadTime) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (uIPerformanceMonitor != null) {
            // Runs on every onStart, but once the first frame has zeroed the start time, later
            // starts report nothing.
            uIPerformanceMonitor.reportActivityLoad();
        }
    }
}
