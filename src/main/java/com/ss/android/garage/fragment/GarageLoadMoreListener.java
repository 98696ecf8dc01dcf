/*
 * Load-more hook for the common list. When onLoadMore fires, it asks the fragment's refresh
 * manager to load with request type 1002, but only while isResetOnRefresh returns true.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class GarageLoadMoreListener  extends LinearEdgeListener {
    final GarageCommonListFragment fragment;

    GarageLoadMoreListener(GarageCommonListFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (this.fragment.mRefreshManager.isResetOnRefresh()) {
            this.fragment.mRefreshManager.loadData(1002);
        }
    }

}
