/*
 * Reports the shared pool's page-finished flag through an instance bound to the singleton.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

public final class ArticleWebViewHolder {

    private ArticleWebViewPool pool;

    public ArticleWebViewHolder() {
        pool = ArticleWebViewPool.getInstance();
    }

    public final boolean isPageFinished() {
        return pool.isPageFinished();
    }
}
