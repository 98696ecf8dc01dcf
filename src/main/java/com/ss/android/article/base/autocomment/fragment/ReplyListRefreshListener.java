/*
 * Routes refresh results for the reply list to the fragment: a refreshed page to
 * doRefreshMoreSuccess, an appended page to doLoadMoreSuccess and a failed refresh to
 * doRefreshMoreFail.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

import java.util.ArrayList;

final class ReplyListRefreshListener extends RefreshHandler {

    final ReplyListFragment fragment;

    ReplyListRefreshListener(ReplyListFragment replyListFragment) {
        fragment = replyListFragment;
    }

    @Override
    public final void onRefreshed(ArrayList list) {
        fragment.doRefreshMoreSuccess(list);
    }

    @Override
    public final void onLoadMoreFinished(ArrayList list) {
        fragment.doLoadMoreSuccess(list);
    }

    @Override
    public final void onRefreshFailed() {
        fragment.doRefreshMoreFail();
    }
}
