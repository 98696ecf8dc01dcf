/*
 * Asks the activity fragment's refresh manager for the next page when the list's scroll reaches
 * its edge, as detected by LinearEdgeListener with the given layout manager.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class LoadMoreListener extends LinearEdgeListener {
    final PluginUgcActivityFragment fragment;

    LoadMoreListener(PluginUgcActivityFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    /**
     * Action 1002 is the code that RefreshListener and SummaryDataLoader both handle as loading
     * more.
     */
    @Override
    public final void onLoadMore() {
        ((RefreshManager) this.fragment.mRefreshManager).loadData(1002);
    }
}
