/*
 * Replaces the header fragment's list data with the stored item store when run.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class UpdateDataSourceRunnable implements Runnable {
    final FeedHeaderFragment fragment;
    final RecyclerItemStore store;

    UpdateDataSourceRunnable(FeedHeaderFragment fragment, RecyclerItemStore store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void run() {
        ((SimpleRecyclerAdapter) this.fragment.mRefreshManager.getListProxy().getAdapter()).updateDataSource(this.store);
    }
}
