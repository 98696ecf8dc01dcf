/*
 * Declares the article detail view contract by merging WebDetailView with BaseDetailView and the
 * detail2.view ArticleDetailView, and adds callbacks for when an article's detail is loaded or
 * refreshed.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.view.BaseDetailView;
import com.ss.android.article.base.feature.model.Article;

public interface ArticleDetailView extends WebDetailView, BaseDetailView,
        com.ss.android.article.base.feature.detail2.view.ArticleDetailView {
    void doOnDetailLoaded(ArticleDetail articleDetail);

    @Override
    void onArticleInfoLoaded(Article article, ArticleInfo articleInfo);

    void onDetailRefreshed(Article article, ArticleDetail articleDetail);
}
