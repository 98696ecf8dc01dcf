/*
 * Smooth-scrolls a SlideSwitchLayout to the horizontal offset for one position. It then records
 * the scroll time, moves the current position into previousPosition, stores the new position and
 * asks the adapter, if one is set, to select it.
 */
package com.ss.android.globalcard.ui.view;

import com.ss.android.globalcard.ui.adapter.SlideSwitchAdapter;

/*滚动到当前位置的runnable*/
final class ScrollToPositionRunnable implements Runnable{
    final SlideSwitchLayout layout;
    final int position;
    final String tag;

    ScrollToPositionRunnable(SlideSwitchLayout slideSwitchLayout, int position, String tag) {
        layout = slideSwitchLayout;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public final void run() {
        layout.smoothScrollTo(SlideSwitchLayout.scrollXFor(position), 0);
        layout.lastScrollTime = System.currentTimeMillis();
        // The old position must be copied before currentPosition is overwritten on the next line.
        layout.previousPosition = layout.currentPosition;
        layout.currentPosition = position;
        if (layout.adapter != null) {
            SlideSwitchAdapter adapter = layout.adapter;
            int current = position;
            int previous = layout.previousPosition;
            adapter.selectItem(current);
        }
    }
}
