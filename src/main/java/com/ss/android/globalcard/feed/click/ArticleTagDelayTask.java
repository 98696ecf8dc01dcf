/*
 * Delayed task that FeedArticleClickHandler posts on mainHandler 400 ms after a plain card click;
 * when it runs, it passes the captured adapter and article model to the static
 * showOnlyModelFeedLabels.
 */
package com.ss.android.globalcard.feed.click;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;

final class ArticleTagDelayTask implements Runnable {
    final FeedArticleClickHandler handler;
    final SimpleRecyclerAdapter adapter;
    final FeedArticleModel model;

    /**
     * The constructor stores references, so any change made to the model during the 400 ms delay
     * is visible when run executes.
     */
    ArticleTagDelayTask(FeedArticleClickHandler feedArticleClickHandler, SimpleRecyclerAdapter simpleRecyclerAdapter, FeedArticleModel feedArticleModel) {
        this.handler = feedArticleClickHandler;
        this.adapter = simpleRecyclerAdapter;
        this.model = feedArticleModel;
    }

    @Override
    public final void run() {
        FeedArticleClickHandler.showOnlyModelFeedLabels(this.adapter, this.model);
    }
}
