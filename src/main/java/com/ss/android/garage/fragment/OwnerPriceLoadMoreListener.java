/*
 * Loads the next owner-price page when the list reaches its edge; refresh status 1 is set only
 * when loadNextPage returns true, unlike the footer retry.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class OwnerPriceLoadMoreListener extends LinearEdgeListener {
    final CarModelOwnerPriceFragment fragment;

    OwnerPriceLoadMoreListener(CarModelOwnerPriceFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.loadNextPage()) {
            fragment.mRecyclerProxy.setRefreshStatus(1);
        }
    }
}
