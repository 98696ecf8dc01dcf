/*
 * Scroll-edge listener for the gold list; when the base listener calls onLoadMore, it asks the
 * fragment for its next page, but only while the fragment reports more data.
 */
package com.ss.android.mine;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class GoldListLoadMoreListener extends LinearEdgeListener {
    final MineGoldListFragment fragment;

    GoldListLoadMoreListener(MineGoldListFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (this.fragment.hasMore()) {
            this.fragment.startLoadMore();
        }
    }
}
