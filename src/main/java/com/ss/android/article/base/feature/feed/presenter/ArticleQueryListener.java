/*
 * Two callbacks that hand the same query object back to the list, the second one together with a
 * success flag.
 */
package com.ss.android.article.base.feature.feed.presenter;

/**
 * A list that runs article queries: it is told when a query turns to the network and when its
 * result has arrived.
 */
public interface ArticleQueryListener {
    void onQueryNetwork(ArticleQueryObj queryObj);

    void onArticleListReceived(boolean success, ArticleQueryObj queryObj);
}
