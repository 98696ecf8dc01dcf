/*
 * Drives paging for the staggered grid. Loading is blocked while the fragment is already loading;
 * otherwise onLoadMore requests more data with request type 1002, which
 * StaggeredDriversFragment.requestData treats as load-more.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.scroll.StaggeredLoadMoreListener;

final class DriversLoadMoreListener extends StaggeredLoadMoreListener {
    final StaggeredDriversFragment fragment;
    DriversLoadMoreListener(StaggeredDriversFragment mainFragment, StaggeredGridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = mainFragment;
    }

    @Override
    public final boolean isLoadBlocked() {
        return this.fragment.isLoading();
    }

    @Override
    public final void onLoadMore() {
        try {
            this.fragment.requestData(1002, false);
        } catch (Exception ex) {
            // A failing request is printed rather than rethrown, so scroll handling keeps running.
            ThrowableExtension.printStackTrace(ex);
        }
    }
}
