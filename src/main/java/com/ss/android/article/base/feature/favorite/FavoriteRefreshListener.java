/*
 * Bridges the pull-to-refresh widget to ArticleFavoriteFragment. It sets the fragment's mIsRefresh
 * flag and then calls queryData, in that order, so the flag is already true while that query runs.
 */
package com.ss.android.article.base.feature.favorite;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the favorites list down reloads it from the top.
 */
final class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ArticleFavoriteFragment fragment;

    FavoriteRefreshListener(ArticleFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.mIsRefresh = true;
        fragment.queryData();
    }
}
