/*
 * Vertical, non-reversed linear layout manager for the gold list whose canScrollHorizontally
 * always returns false.
 */
package com.ss.android.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollLinearLayoutManager extends LinearLayoutManager {
    final MineGoldListFragment fragment;

    NonScrollLinearLayoutManager(MineGoldListFragment fragment, Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        super(context, 1, false);
        this.fragment = fragment;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
