/*
 * Fragment base class with the same opt-in timing as MonitoredActivity, tied to the fragment
 * lifecycle. The clock starts in onAttach. onViewCreated reports content-view time and watches the
 * root view for its first draw, and onStart reports through fragmentLoadTime. onDetach zeroes and
 * drops the monitor, so a later attach builds a fresh one.
 */
package com.ss.android.common.performance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.event.EventFragment;

/**
 * if need monitor,override needMonitor() and return true
 * override loadContentViewTime() and fragmentLoadTime() to receive monitor data.
 */
public class MonitoredFragment extends EventFragment {

    private PerformanceMonitor uIPerformanceMonitor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (needMonitor()) {
            uIPerformanceMonitor = new PerformanceMonitor(new FragmentMonitorCallback(this));
            uIPerformanceMonitor.start();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is recreated without a reattach after the first frame, the start time is
        // already zero, so both calls report nothing.
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reportContentViewLoad();
            uIPerformanceMonitor.watchFirstFrame(view);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reset();
            uIPerformanceMonitor = null;
        }
    }

    /**
     * @return whether monitor fragment load time data ,default is false
     */
    protected boolean needMonitor() {
        return false;
    }

    protected void loadContentViewTime(long loadTime) {
    }

    protected void fragmentLoadTime(long loadTime) {
    }

    protected void onFirstFrameDraw(long loadTime) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (uIPerformanceMonitor != null) {
            uIPerformanceMonitor.reportActivityLoad();
        }
    }
}
