/*
 * Tells SimpleScrollView's state listener, read when the task runs, that scrolling is idle; with
 * no listener set, the task does nothing.
 */
package com.ss.android.article.base.ui;

/**
 * Posted by SimpleScrollView 100ms after its last scroll change: the scroll has stopped, so the
 * state listener hears the idle state (0).
 */
final class ScrollStopTask implements Runnable {
    final SimpleScrollView scrollView;

    ScrollStopTask(SimpleScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (scrollView.scrollStateListener != null) {
            scrollView.scrollStateListener.onScrollStateChanged(0);
        }
    }
}
