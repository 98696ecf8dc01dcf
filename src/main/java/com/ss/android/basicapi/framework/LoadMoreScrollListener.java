/*
 * Scroll listener that asks its owning fragment for the next page when LinearEdgeListener calls
 * onLoadMore, using the same hasMore and canLoadMore checks and request code as the footer retry.
 */
package com.ss.android.basicapi.framework;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class LoadMoreScrollListener extends LinearEdgeListener {

    final com.ss.android.basicapi.framework.BaseRecycleFragment owner;
    
    LoadMoreScrollListener(com.ss.android.basicapi.framework.BaseRecycleFragment fragment,LinearLayoutManager manager) {
        super(manager);
        owner = fragment;
    }
    @Override
    public final void onLoadMore() {
        if (owner.hasMore() && owner.canLoadMore()) {
            owner.startRefresh(1002, false);
        }
    }
}
