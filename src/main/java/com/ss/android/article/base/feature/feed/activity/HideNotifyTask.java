/*
 * A Runnable that calls doHideNotify on the fragment. It carries no state, so running it late or
 * twice just calls that method again.
 */
package com.ss.android.article.base.feature.feed.activity;

/**
 * Hides the notify bar of the list when its show time is over.
 */
final class HideNotifyTask implements Runnable {
    final ArticleListFragment fragment;

    HideNotifyTask(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.doHideNotify();
    }
}
