/*
 * Runnable that reports a finished scroll to the pager's scroll-finish listener with the stored
 * fling direction, and does nothing when no listener is set.
 */
package com.ss.android.basicapi.ui.view;

final class HeaderPagerTask implements Runnable {
    final HeaderViewPager pager;

    HeaderPagerTask(HeaderViewPager headerViewPager) {
        this.pager = headerViewPager;
    }

    @Override
    public final void run() {
        if (this.pager.scrollFinishListener != null) {
            this.pager.scrollFinishListener.onScrollFinish(this.pager.flingDirection);
        }
    }
}
