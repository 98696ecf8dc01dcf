/*
 * Bridges the refresh framework's callbacks to FeedFragment. A refresh updates the loading status,
 * and a state change issues the header request before the content request. Page and data loads are
 * parsed by the fragment from local cache or from the network, and its boolean result is returned
 * to the caller.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;

import java.util.ArrayList;

final class FeedDataRefreshCallback extends RefreshCallback {
    final FeedFragment feedFragment;

    FeedDataRefreshCallback(FeedFragment fragment) {
        super();
        feedFragment = fragment;
    }

    @Override
    public final void onRefresh() {
        feedFragment.updateLoadingStatus();
    }

    @Override
    public final void onStateChanged(RequestBuilder mRefreshConfig) {
        feedFragment.doCreateHeaderHttp();
        feedFragment.doCreateContentHttp(mRefreshConfig);
    }

    @Override
    public final boolean onLoadPage(String url, ArrayList models, Options options, RequestBuilder requestBuilder, int offset, Serializer converter) {
        // Both parse paths pass a fixed 200 as the status code.
        return feedFragment.doParseForCacheLocal(200, url, models, options, requestBuilder, offset, converter);
    }

    @Override
    public final boolean onLoadData(String result, ArrayList models, Options options, int offset) {
        return feedFragment.doParseForNetwork(200, result, models, options, offset);
    }
}
