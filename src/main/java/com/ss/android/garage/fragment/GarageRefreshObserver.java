/*
 * Refresh handler for the common list fragment whose refresh, refreshed, load-more and
 * load-more-finished callbacks take no action; only the fragment reference is kept.
 */
package com.ss.android.garage.fragment;

import java.util.ArrayList;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

final class GarageRefreshObserver extends RefreshHandler {
    final GarageCommonListFragment fragment;

    GarageRefreshObserver(GarageCommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onRefreshed(ArrayList dataSingleRequest) {
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onLoadMoreFinished(ArrayList dataLastRequest) {
    }
}
