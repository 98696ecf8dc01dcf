/*
 * Fetches getNotifyAction when tapped and passes it to onClickNotifyText. No action is stored
 * here, so a bar updated after this listener was set still reports its newest action.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * A tap on the text of the notify bar, for the action the bar is showing.
 */
final class NotifyTextClickListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    NotifyTextClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onClickNotifyText(fragment.getNotifyAction());
    }
}
