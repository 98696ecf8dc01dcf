/*
 * Scroll-edge listener for the search results list. Reaching the end asks the search view for
 * another page, and scrolling near an edge hides the soft keyboard of its search input.
 */
package com.ss.android.mine.friend;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;
import com.ss.android.globalcard.util.KeyboardUtils;

final class FindUserLoadListener extends LinearEdgeListener {
    final UgcFindUserSearchView searchView;

    FindUserLoadListener(UgcFindUserSearchView searchView, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.searchView = searchView;
    }

    @Override
    public final void onLoadMore() {
        // If there is no helper, or it reports no further pages, nothing is requested.
        if (searchView.refreshHelper == null) {
            return;
        }

        if (!searchView.refreshHelper.hasMore()) {
            return;
        }

        searchView.loadData(1002, false);
    }

    @Override
    public final void onScrolledNearEdge() {
        KeyboardUtils.hideKeyboard(searchView.getContext(), searchView.searchInput);
    }
}
