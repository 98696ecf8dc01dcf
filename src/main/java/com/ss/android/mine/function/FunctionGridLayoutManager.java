/*
 * Four-column grid manager for FlexibleFunctionView's entrance list; vertical scrolling is
 * disabled so the grid does not scroll on its own.
 */
package com.ss.android.mine.function;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

final class FunctionGridLayoutManager extends GridLayoutManager {
    final FlexibleFunctionView functionView;

    FunctionGridLayoutManager(FlexibleFunctionView functionView, Context context) {
        super(context, 4);
        this.functionView = functionView;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
