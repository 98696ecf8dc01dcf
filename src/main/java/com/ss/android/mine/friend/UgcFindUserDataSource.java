/*
 * Refresh callback that hands both halves of a load to the fragment. onStateChanged lets the
 * fragment build the HTTP request, and onLoadData passes the raw response to the fragment's parser
 * with a fixed status of 200 and returns the parser's result.
 */
package com.ss.android.mine.friend;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

import java.util.ArrayList;

final class UgcFindUserDataSource extends RefreshCallback {
    private final UgcFindUserFragment fragment;

    UgcFindUserDataSource(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(RequestBuilder builder) {
        fragment.doCreateHttp(builder);
    }

    @Override
    public final boolean onLoadData(String response, ArrayList models, RefreshCallback.Options options, int flag) {
        return fragment.doParseForNetwork(200, response, models, options, flag);
    }
}
