/*
 * A delayed check that clears the container's scroll state only if it is still at the top when it
 * runs; any other offset leaves the state unchanged.
 */
package com.ss.android.article.base.feature.detail.view;

final class ScrollToTopRunnable implements Runnable {
    final DetailScrollView scrollView;

    ScrollToTopRunnable(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (this.scrollView.getScrollY() == 0) {
            this.scrollView.updateScrollState(false);
        }

    }
}
