/*
 * Declares a fling contract: start one with fling, step it with computeScrollOffset until that
 * returns false, and read the position from getCurrX and getCurrY.
 */
package com.ss.android.auto.cropview.scroll;

public abstract class AbstractScroller {
    public abstract void fling(int currentX, int currentY, int velocityX, int velocityY, int maxX, int maxY);

    public abstract boolean computeScrollOffset();

    public abstract boolean isFinished();

    public abstract void forceFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
