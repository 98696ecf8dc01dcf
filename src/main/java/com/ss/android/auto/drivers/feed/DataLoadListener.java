/*
 * Forwards the refresh handler's results to the host fragment. Refreshed lists go to
 * onRefreshLoaded and load-more lists to onLoadMoreLoaded. A refresh start calls the fragment's
 * static emptyStaticHook, and load-more defers to RefreshHandler's own handling.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

import java.util.ArrayList;

final class DataLoadListener extends RefreshHandler {
    /**
     * The fragment that receives both kinds of loaded list.
     */
    final MotorFeedBaseFragment host;

    @Override // com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler
    public final void onRefreshed(ArrayList arrayList) {
        this.host.onRefreshLoaded(arrayList);
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler
    public final void onLoadMoreFinished(ArrayList arrayList) {
        this.host.onLoadMoreLoaded(arrayList);
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler
    public final void onRefresh() {
        MotorFeedBaseFragment.emptyStaticHook();
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler
    public final void onLoadMore() {
        super.onLoadMore();
    }

    DataLoadListener(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }
}
