/*
 * Callback for detail views, given the article together with the information loaded for it once
 * that load finishes.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;

/**
 * What every detail page view is told: the article's info (related news, likes, tags ...) has
 * been loaded.
 */
public interface BaseDetailView {
    void onArticleInfoLoaded(Article article, ArticleInfo articleInfo);
}
