/*
 * Starts the fragment's reload when the list is pulled, and ends the pull itself when the reload
 * reports it did not start.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the subscription list down reloads it; when no reload can start (offline), the pull
 * ends at once.
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final EntrySubscribeFragment fragment;

    PullRefreshListener(EntrySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.onPullRefresh()) {
            // When the reload did start, the spinner stays until the data-changed task finds
            // loading over.
            refreshView.onRefreshComplete();
        }
    }
}
