/*
 * Load-more hook for the person fragment's linear list; it asks the fragment's refresh manager for
 * another page when LinearEdgeListener calls onLoadMore.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class GaragePersonLoadMoreListener extends LinearEdgeListener {
    final GaragePersonFragment fragment;

    GaragePersonLoadMoreListener(GaragePersonFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // It loads only when the manager exists and isResetOnRefresh() is true, and the cast
        // requires mRefreshManager to be a RefreshManager.
        if (this.fragment.mRefreshManager != null && ((RefreshManager) this.fragment.mRefreshManager).isResetOnRefresh()) {
            ((RefreshManager) this.fragment.mRefreshManager).loadData(1002);
        }
    }
}
