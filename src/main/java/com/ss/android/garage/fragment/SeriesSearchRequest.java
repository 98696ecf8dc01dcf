/*
 * Request for one page of series search results. It builds a GET URL from the fragment's current
 * keyword and page, asks for 10 rows with an 8000 timeout, and passes its tag and the raw response
 * to handleSearchResponse. Any exception instead clears the loading flag, hides the loading view
 * and shows the empty view.
 */
package com.ss.android.garage.fragment;

import android.view.View;
import com.bytedance.ttnet.config.RequestOptions;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.api.ApiUrls;

final class SeriesSearchRequest extends ApiRequest {
    final SeriesSearchFragment fragment;
    final String tag;

    SeriesSearchRequest(SeriesSearchFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.seriesSearchSugPath);
            // Keyword and page are read when run() executes, so they reflect the fragment's state
            // at that moment rather than when the request was created.
            urlBuilder.addParam("keyword", this.fragment.mSearchKeyword);
            urlBuilder.addParam("from", "search_car_series");
            // The count of 10 must match the full-page check in SearchResponseHandler, which sets
            // mCanLoadMore.
            urlBuilder.addParam("count", 10);
            urlBuilder.addParam("page", this.fragment.mSearchPage);
            RequestOptions requestContext = new RequestOptions();
            requestContext.timeout = 8000L;
            this.fragment.handleSearchResponse(this.tag, NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestContext));
        } catch (Exception e) {
            // Posted to the main thread, as run() is on a worker thread and views may change only there.
            this.fragment.mHandler.post(() -> {
                // mSearchPage was not advanced, so clearing this flag lets a later scroll retry
                // the same page.
                this.fragment.mIsLoadingMore = false;
                this.fragment.mLoadingView.setVisibility(View.GONE);
                this.fragment.mEmptyView.setVisibility(View.VISIBLE);
            });
        }
    }
}
