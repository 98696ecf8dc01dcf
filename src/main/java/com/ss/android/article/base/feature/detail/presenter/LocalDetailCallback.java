/*
 * Backs the cache-miss path of ArticleDetailLoader.loadDetail: reads a stored detail from the
 * database in the background and reports it through notifyLocalDetailLoaded.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.model.SpipeItem;

final class LocalDetailCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    LocalDetailCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object s, Object article, Object item) {
        // As in DetailCallback, a missing Article turns the draw-detail flag on.
        return loader.getCachedDetail((SpipeItem) item, ((Article) article) == null);
    }

    @Override
    public final void onPostExecute(Object s, Object article, Object item, Object v1, Object detail) {
        Article addressItem = (Article) article;
        ArticleDetail articleDetail = (ArticleDetail) detail;
        // Goes through the loader's shared notify method, so delivery matches the in-memory cache
        // path.
        loader.notifyLocalDetailLoaded(addressItem, (SpipeItem) item, articleDetail);
    }
}
