/*
 * Idle callback that ObservableScrollView posts 100 ms after its latest scroll change. When a
 * scroll-state listener is set, it reads that listener and the view's swipe detector.
 */
package com.ss.android.article.base.ui;

import com.ss.android.basicapi.ui.compete.SwipeDetector;

final class ScrollStateRunnable implements Runnable {
    final ObservableScrollView scrollView;

    ScrollStateRunnable(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (scrollView.scrollStateListener != null) {
            ObservableScrollView.ScrollStateListener listener = scrollView.scrollStateListener;
            SwipeDetector detector = scrollView.touchTracker;
        }
    }
}
