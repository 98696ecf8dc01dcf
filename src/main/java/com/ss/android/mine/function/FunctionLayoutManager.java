/*
 * Grid layout manager for the mine function view. The caller chooses the column count, and
 * vertical scrolling is off.
 */
package com.ss.android.mine.function;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Non-scrolling grid for MineFunctionView, with the column count its caller gives.
 */
final class FunctionLayoutManager extends GridLayoutManager {
    final MineFunctionView functionView;

    FunctionLayoutManager(MineFunctionView functionView, Context context, int spanCount) {
        // spanCount is passed straight to the grid, so it must be at least 1.
        super(context, spanCount);
        this.functionView = functionView;
    }

    /**
     * The grid sits inside a scrolling page, so it never scrolls on its own.
     */
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
