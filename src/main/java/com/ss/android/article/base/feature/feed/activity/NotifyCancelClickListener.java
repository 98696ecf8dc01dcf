/*
 * Reads the bar's current action from getNotifyAction at click time and hands it to
 * onClickNotifyCancel, so one listener serves whatever action the bar is showing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * The cancel button of the notify bar, for the action the bar is showing (undo of a dislike).
 */
final class NotifyCancelClickListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    NotifyCancelClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onClickNotifyCancel(fragment.getNotifyAction());
    }
}
