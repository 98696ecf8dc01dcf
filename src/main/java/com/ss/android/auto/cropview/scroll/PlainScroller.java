/*
 * Adapts android.widget.Scroller to AbstractScroller by forwarding each call to one wrapped
 * Scroller, which has no overscroll range.
 */
package com.ss.android.auto.cropview.scroll;

import android.content.Context;
import android.widget.Scroller;

public final class PlainScroller extends com.ss.android.auto.cropview.scroll.AbstractScroller {
    private final Scroller scroller;

    public PlainScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public final void fling(int currentX, int currentY, int velocityX, int velocityY, int maxX, int maxY) {
        // Lower bounds are fixed at 0, so the fling's end point is clamped to 0..maxX and 0..maxY.
        scroller.fling(currentX, currentY, velocityX, velocityY, 0, maxX, 0, maxY);
    }

    @Override
    public final boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public final void forceFinished() {
        // Passing true stops the animation at once and leaves the position where it is; isFinished
        // then returns true.
        scroller.forceFinished(true);
    }

    @Override
    public final int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public final int getCurrY() {
        return scroller.getCurrY();
    }
}
