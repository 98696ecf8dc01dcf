/*
 * Carries a cached detail onto the main thread: ArticleDetailLoader.loadDetail posts it to a
 * main-looper Handler, and run forwards its captured values to notifyLocalDetailLoaded.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.model.SpipeItem;

final class LocalDetailTask implements Runnable {
    final ArticleDetailLoader loader;
    final Article article;
    final SpipeItem item;
    final ArticleDetail detail;

    LocalDetailTask(ArticleDetailLoader loader, Article article, SpipeItem item, ArticleDetail detail) {
        this.loader = loader;
        this.article = article;
        this.item = item;
        this.detail = detail;
    }

    @Override
    public final void run() {
        loader.notifyLocalDetailLoaded(article, item, detail);
    }
}
