/*
 * Edge listener for the FansFragment list built on its linear layout manager. When the list
 * reaches its loading edge, it asks the fragment for the next page with load code 1002, but only
 * while the fragment reports that more data exists.
 */
package com.ss.android.auto.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class DiCarLoadMoreListener extends LinearEdgeListener {
    final FansFragment diCarFragment;

    DiCarLoadMoreListener(FansFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.diCarFragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (this.diCarFragment.hasMore()) {
            this.diCarFragment.startRefresh(1002, false);
        }

    }
}
