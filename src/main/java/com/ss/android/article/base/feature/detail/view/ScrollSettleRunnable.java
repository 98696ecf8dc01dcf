/*
 * Polls the detail scroll view until its scroll position stops changing, then notifies the
 * container and its stop listener.
 */
package com.ss.android.article.base.feature.detail.view;

final class ScrollSettleRunnable implements Runnable {
    final DetailScrollView scrollView;

    ScrollSettleRunnable(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Settled means the same scrollY on two consecutive checks, scrollCheckDelay apart; when
        // there is no stop listener, neither onScrollSettled nor the listener runs.
        if (this.scrollView.lastScrollY == this.scrollView.getScrollY()) {
            if (this.scrollView.scrollStopListener != null) {
                this.scrollView.onScrollSettled();
                this.scrollView.scrollStopListener.onScrollStopped();
            }
        } else {
            // still moving, check again later
            this.scrollView.lastScrollY = this.scrollView.getScrollY();
            this.scrollView.postDelayed(this.scrollView.scrollCheckRunnable, this.scrollView.scrollCheckDelay);
        }
    }
}
