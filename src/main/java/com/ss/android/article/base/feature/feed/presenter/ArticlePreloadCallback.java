/*
 * Adapts a task-executor callback to WebArticlePreloadHelper: the background step casts its first
 * two arguments to a group id and an Article and asks the helper for a response code, and the
 * post-execute step passes the fifth argument back as a status, with null read as 0, together with
 * that group id.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;

final class ArticlePreloadCallback
        implements TaskExecutor.TaskCallback {
    final WebArticlePreloadHelper helper;

    ArticlePreloadCallback(WebArticlePreloadHelper preloadHelper) {
        helper = preloadHelper;
    }

    @Override
    public final Object doInBackground(Object param1, Object param2, Object param3) {
        String groupId = (String) param1;
        Article article = (Article) param2;
        return helper.fetchResponseCode(article, groupId);
    }

    @Override
    public final void onPostExecute(Object param1, Object param2, Object param3, Object param4, Object param5) {
        String groupId = (String) param1;
        Integer status = (Integer) param5;
        helper.onPreloadDone(status != null ? status.intValue() : 0, groupId);
    }
}
