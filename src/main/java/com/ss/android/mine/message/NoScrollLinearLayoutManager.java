/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll on vertical drags or flings.
 */
package com.ss.android.mine.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NoScrollLinearLayoutManager extends LinearLayoutManager {
    final MineMessageView view;

    NoScrollLinearLayoutManager(MineMessageView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
