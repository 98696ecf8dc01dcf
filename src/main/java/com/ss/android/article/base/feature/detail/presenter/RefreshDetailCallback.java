/*
 * Backs ArticleDetailLoader.refreshDetail: fetches the detail again through loadRemoteDetail in
 * the background and reports it to onDetailRefreshed.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;

final class RefreshDetailCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    RefreshDetailCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object s, Object addressItem, Object type) {
        // The third execute argument, named type at the call site, is what loadRemoteDetail
        // receives as its source.
        return loader.loadRemoteDetail((Article) addressItem, (String) type);
    }

    @Override
    public final void onPostExecute(Object s, Object addressItem, Object v1, Object v2, Object result) {
        ArticleDetail articleDetail = (ArticleDetail) result;
        ArticleDetailLoader.Listener cb = loader.listenerRef.get();
        if (cb != null) {
            cb.onDetailRefreshed((Article) addressItem, articleDetail);
        }
    }
}
