/*
 * Grid layout manager for the function group view, fixed at four columns with vertical scrolling
 * off.
 */
package com.ss.android.mine.function;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Four-column grid manager for FunctionGroupView.
 */
final class FunctionGroupLayoutManager extends GridLayoutManager {
    final FunctionGroupView groupView;

    FunctionGroupLayoutManager(FunctionGroupView groupView, Context context) {
        // The span count is always 4, whatever the number of entrances.
        super(context, 4);
        this.groupView = groupView;
    }

    /**
     * Always returns false, overriding the base behaviour of the library's i().
     */
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
