/*
 * Adapts PerformanceMonitor events to a MonitoredFragment by forwarding each measured duration to
 * the fragment's matching hook; onActivityLoaded goes to fragmentLoadTime and onFirstFrameDrawn
 * goes to onFirstFrameDraw.
 */
package com.ss.android.common.performance;

final class FragmentMonitorCallback implements PerformanceMonitor.MonitorListener {

    final MonitoredFragment fragment;

    FragmentMonitorCallback(MonitoredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onContentViewLoaded(long loadTime) {
        fragment.loadContentViewTime(loadTime);
    }

    @Override
    public final void onFirstFrameDrawn(long loadTime) {
        fragment.onFirstFrameDraw(loadTime);
    }

    @Override
    public final void onActivityLoaded(long loadTime) {
        fragment.fragmentLoadTime(loadTime);
    }


}
