/*
 * Loads one article's detail, first from the local database and then by fetching it when the
 * cached copy is incomplete, and reports the result to a handler. The outcome is delivered as one
 * message whose code says whether an article was found.
 */
package com.ss.android.article.base.feature.app.browser;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.common.ApiRequest;

public final class ArticleLoadTask extends ApiRequest {
    private WeakHandler handler;
    private Article article;

    public ArticleLoadTask(final WeakHandler handler, final Article article) {
        this.handler = handler;
        this.article = article;
    }

    @Override
    public final void run() {
        super.run();
        ArticleDetail detail = null;
        // 10 reports a loaded article, 11 a failure
        int what = 11;

        try {
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(MainProcessApp.getAppContext());
            detail = dbHelper.loadArticleDetail(this.article, true);
            // A cached detail without an article counts as a miss, so it is fetched anew.
            if (detail == null || detail.article == null) {
                detail = ArticleHelper.fetchArticleDetail(dbHelper, this.article, true, null);
            }

            if (detail != null && detail.article != null) {
                what = 10;
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }

        Message message = this.handler.obtainMessage(what);
        // If nothing loaded, obj stays null; a detail without an article also yields null with
        // code 11.
        if (detail != null) {
            message.obj = detail.article;
        }

        this.handler.sendMessage(message);
    }
}
