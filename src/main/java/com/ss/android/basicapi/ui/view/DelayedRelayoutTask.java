/*
 * Runnable that snaps an indicator's line to the pager's current page, passing that index as both
 * positions with zero offset, or page 0 when no pager is set.
 */
package com.ss.android.basicapi.ui.view;

final class DelayedRelayoutTask implements Runnable {
    final ViewPagerIndicator indicator;

    DelayedRelayoutTask(ViewPagerIndicator viewPagerIndicator) {
        this.indicator = viewPagerIndicator;
    }

    @Override
    public final void run() {
        int currentItem = this.indicator.viewPager != null ? this.indicator.viewPager.getCurrentItem() : 0;
        this.indicator.updateLineOffset(currentItem, currentItem, 0.0f);
    }
}
