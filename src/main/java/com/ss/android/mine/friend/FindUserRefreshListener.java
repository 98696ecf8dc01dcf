/*
 * Refresh callback that hands both halves of a request cycle back to the search view: request
 * building goes to its static createRequest, and response parsing goes to parseSearchResult, whose
 * boolean is returned unchanged.
 */
package com.ss.android.mine.friend;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

import java.util.ArrayList;

final class FindUserRefreshListener extends RefreshCallback {
    final UgcFindUserSearchView searchView;

    FindUserRefreshListener(UgcFindUserSearchView searchView) {
        super();
        this.searchView = searchView;
    }

    @Override
    public final void onStateChanged(RequestBuilder requestBuilder) {
        UgcFindUserSearchView.createRequest(searchView, requestBuilder);
    }

    @Override
    public final boolean onLoadData(String requestId, ArrayList requestData,
                                    Options option, int what) {
        return searchView.parseSearchResult(requestId, requestData, option, what);
    }
}
