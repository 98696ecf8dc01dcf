/*
 * Adapts android.widget.OverScroller to AbstractScroller by forwarding each call to one wrapped
 * instance created in the constructor.
 */
package com.ss.android.auto.cropview.scroll;

import android.content.Context;
import android.widget.OverScroller;

public class OverScrollScroller extends AbstractScroller {
    protected final OverScroller scroller;

    private boolean needsReset = false;

    public OverScrollScroller(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public final void fling(int currentX, int currentY, int velocityX, int velocityY, int maxX, int maxY) {
        // Minimum bounds are fixed at 0, so the fling stays within 0..maxX and 0..maxY; the two
        // trailing zeros leave no overscroll range past those bounds.
        scroller.fling(currentX, currentY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
    }

    @Override
    public boolean computeScrollOffset() {
        // When needsReset is set, one step is computed and discarded before the step whose result
        // is returned; clearing the flag makes this happen only once.
        if (needsReset) {
            scroller.computeScrollOffset();
            needsReset = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public final void forceFinished() {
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
