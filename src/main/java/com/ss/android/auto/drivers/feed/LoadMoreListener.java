/*
 * Triggers paging when a linear list nears its end, but only while the host has refresh enabled.
 * The host's loading state blocks repeated triggers, and every load state change is forwarded to
 * onDataRefreshed.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener;

final class LoadMoreListener extends LinearLoadMoreListener {
    final MotorFeedBaseFragment host;

    LoadMoreListener(MotorFeedBaseFragment motorFeedBaseFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener
    public final void onLoadMore() {
        if (this.host.isRefreshEnabled()) {
            this.host.loadMore();
        }
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener
    public final boolean isLoadBlocked() {
        if (this.host.isRefreshEnabled()) {
            // With refresh disabled, loading is never reported as blocked, though onLoadMore still
            // does nothing.
            return this.host.isLoading();
        }
        return false;
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener
    public final void onLoadStateChanged(boolean hitBottom) {
        if (this.host.isRefreshEnabled()) {
            // loadMode becomes 11 when the bottom was hit and 10 otherwise. onDataRefreshed runs
            // even when refresh is disabled.
            this.host.loadMode = hitBottom ? 11 : 10;
        }
        this.host.onDataRefreshed(hitBottom);
    }
}
