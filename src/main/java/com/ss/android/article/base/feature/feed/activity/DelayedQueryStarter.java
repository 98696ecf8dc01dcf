/*
 * Holds an ArticleQueryThread that is built but not yet started. run checks isViewValid at that
 * moment and only then starts the thread, so a page destroyed in the meantime never launches the
 * query.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;

/**
 * Starts a query of the recent list that was held back, unless the page is gone by then.
 */
final class DelayedQueryStarter implements Runnable {
    private final ArticleRecentFragment fragment;
    private final ArticleQueryThread task;

    DelayedQueryStarter(ArticleRecentFragment fragment, ArticleQueryThread task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        if (fragment.isViewValid()) {
            task.start();
        }
    }
}
