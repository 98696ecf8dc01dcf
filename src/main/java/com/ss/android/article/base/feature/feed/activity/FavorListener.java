/*
 * Each click calls onFavorClick once. The listener passes no item, so the fragment decides which
 * item is meant.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * Favours or unfavours the pending item of the list.
 */
final class FavorListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    FavorListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onFavorClick();
    }
}
