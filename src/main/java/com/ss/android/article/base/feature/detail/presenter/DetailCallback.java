/*
 * Backs ArticleDetailLoader.requestDetail: loads a detail through loadLocalDetail in the
 * background and passes it, with the group source and article, to onDetailLoaded.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.model.SpipeItem;

final class DetailCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    DetailCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object s, Object article, Object item) {
        // The draw-detail flag is true only when no Article was given, e.g. request with a
        // SpipeItem alone sets it true.
        return loader.loadLocalDetail((SpipeItem) item, ((Article) article) == null);
    }

    @Override
    public final void onPostExecute(Object s, Object article, Object item, Object v1, Object detail) {
        String source = (String) s;
        Article addressItem = (Article) article;
        ArticleDetail articleDetail = (ArticleDetail) detail;
        final ArticleDetailLoader.Listener cb = loader.listenerRef.get();
        if (cb != null) {
            cb.onDetailLoaded(source, addressItem, articleDetail);
        }
    }
}
