/*
 * Polls a horizontal scroll: when scroll X equals the last recorded value the fling is over, so it
 * clears flinging, removes pending posts and reports a stop only if finalFlingX is 0; otherwise it
 * records X and reposts after 100 ms.
 */
package com.ss.android.auto.view;

final class FlingStopRunnable implements Runnable {

    final ObservableHorizontalScrollView scrollView;

    FlingStopRunnable(ObservableHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        final int currX = this.scrollView.getScrollX();
        if (this.scrollView.lastPosition - currX == 0) {
            this.scrollView.flinging = false;
            this.scrollView.removeCallbacks(this.scrollView.flingRunnable);
            if (this.scrollView.finalFlingX == 0) {
                this.scrollView.setFlingingStop(true);
            }
            return;
        }

        this.scrollView.lastPosition = this.scrollView.getScrollX();
        this.scrollView.postDelayed(this.scrollView.flingRunnable, 100L);
    }
}
