/*
 * Subclass of ArticleRecentFragment that adds no behavior of its own.
 */
package com.ss.android.article.base.feature.feed.activity;

public class ConcernArticleRecentFragment extends ArticleRecentFragment {
}
