/*
 * Receives the result of DetailDataManager.loadArticleInfo as an (Article, ArticleInfo) pair. If
 * the controller still has a view, it passes both to onArticleInfoLoaded.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager.PairCallback;
import com.ss.android.article.base.feature.model.Article;

final class ArticleInfoLoadCallback implements PairCallback {
    final DetailController controller;

    ArticleInfoLoadCallback(DetailController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object obj, Object obj2) {
        // Both values are cast without checks, so results of any other type throw
        // ClassCastException here.
        Article article = (Article) obj;
        ArticleInfo articleInfo = (ArticleInfo) obj2;
        if (controller.hasMvpView()) {
            controller.getMvpView().onArticleInfoLoaded(article, articleInfo);
        }
    }
}
