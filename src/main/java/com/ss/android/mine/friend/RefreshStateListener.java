/*
 * Maps the refresh manager's callbacks onto the fragment. A finished refresh and a finished
 * load-more each report success, while onRefresh reports a refresh failure.
 */
package com.ss.android.mine.friend;

import java.util.ArrayList;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

final class RefreshStateListener extends RefreshHandler {
    private final UgcFindUserFragment fragment;

    RefreshStateListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshed(ArrayList models) {
        fragment.doRefreshMoreSuccess();
    }

    @Override
    public final void onLoadMoreFinished(ArrayList models) {
        fragment.doLoadMoreSuccess();
    }

    @Override
    public final void onRefresh() {
        fragment.doRefreshMoreFail();
    }
}
