/*
 * Runs an article-info fetch in the background through ArticleDetailLoader.loadArticleInfo and
 * reports the result to the loader's Listener.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;

final class ArticleInfoCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    ArticleInfoCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object s, Object addressItem, Object source) {
        // The loader's loadMode is read here, at execution time, not when the request was queued.
        return loader.loadArticleInfo((Article) addressItem, (String) source, loader.loadMode);
    }

    @Override
    public final void onPostExecute(Object s, Object addressItem, Object v, Object v1, Object result) {
        ArticleInfo articleInfo = (ArticleInfo) result;
        ArticleDetailLoader.Listener cb = loader.listenerRef.get();
        if (cb != null) {
            cb.onArticleInfoLoaded((Article) addressItem, articleInfo);
        }
    }
}
