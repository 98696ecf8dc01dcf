/*
 * Runnable that scrolls a tab strip to its stored selected position with an extra offset of 0.
 */
package com.ss.android.basicapi.ui.view;

final class PagerStripScroller implements Runnable {
    final PagerSlidingTabStrip strip;

    PagerStripScroller(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.strip = pagerSlidingTabStrip;
    }

    @Override
    public final void run() {
        this.strip.scrollToChild(this.strip.currentSelectedPosition, 0);
    }
}
