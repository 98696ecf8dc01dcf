/*
 * Scroll listener that asks the fragment to load the next page with flag 1002 when the linear list
 * reports reaching its end.
 */
package com.ss.android.mine.friend;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class LoadMoreScrollListener extends LinearEdgeListener {
    private final UgcFindUserFragment fragment;

    LoadMoreScrollListener(UgcFindUserFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }


    @Override
    public final void onLoadMore() {
        // No load is requested before the fragment has created its refresh manager.
        if (fragment.mRefreshManager == null) {
            return;
        }
        // Paging goes on only while the manager's isResetOnRefresh flag is true.
        if (!fragment.mRefreshManager.isResetOnRefresh()) {
            return;
        }
        fragment.handleRefresh(1002, false);
    }
}
