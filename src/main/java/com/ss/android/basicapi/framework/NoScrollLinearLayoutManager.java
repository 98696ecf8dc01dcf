/*
 * Default layout manager for BaseRecycleFragment: vertical and not reversed. It keeps a reference
 * to the fragment and reports that it can never scroll horizontally.
 */
package com.ss.android.basicapi.framework;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NoScrollLinearLayoutManager extends LinearLayoutManager {

    final com.ss.android.basicapi.framework.BaseRecycleFragment owner;
    
    NoScrollLinearLayoutManager(com.ss.android.basicapi.framework.BaseRecycleFragment fragment,Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
        owner = fragment;
    }
    // 当前页不允许横向滑动
    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
