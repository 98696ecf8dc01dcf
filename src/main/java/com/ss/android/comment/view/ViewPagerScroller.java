/*
 * Scroller that ignores the duration callers ask for: both startScroll overloads use its own
 * field, which is 250 ms until setDuration changes it.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller whose page scrolls always take the set duration.
 */
final class ViewPagerScroller extends Scroller {
    private int duration = 250;

    ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Affects only scrolls started after the call; a scroll already running keeps its duration.
     */
    void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
