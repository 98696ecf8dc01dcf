/*
 * Bridges RefreshManager's data callbacks to ReplyListFragment. onStateChanged lets the fragment
 * fill in the request's id, paging parameters and URL. onLoadData hands each response body to
 * doParseForNetwork with a fixed status of 200.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

import java.util.ArrayList;

final class RefreshDataProxy extends RefreshCallback {
    final ReplyListFragment fragment;

    RefreshDataProxy(ReplyListFragment replyListFragment) {
        super();
        this.fragment = replyListFragment;
    }

    @Override
    public final void onStateChanged(RequestBuilder requestBuilder) {
        this.fragment.doCreateContentHttp(requestBuilder);
    }

    @Override
    public final boolean onLoadData(String str, ArrayList arrayList, RefreshCallback.Options options, int i) {
        return this.fragment.doParseForNetwork(200, str, arrayList, options, i);
    }
}
