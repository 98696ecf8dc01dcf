/*
 * Lets other modules get the feed's recent-articles page as a class, so they create the fragment
 * themselves.
 */
package com.ss.android.article.common.depend;

import android.support.v4.app.Fragment;

/**
 * What the feed module provides to the others: the page that lists the recent articles.
 */
public interface FeedDependProvider {
    Class<? extends Fragment> getArticleRecentFragmentClass();
}
