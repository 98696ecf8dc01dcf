/*
 * Watches the pooled shell page. When it finishes loading, the pool's pageFinished flag is set. If
 * the pool no longer holds this client's view, for example after takeWebView, that view is
 * destroyed first.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.ui.MyWebViewV9;

final class PoolWebViewClient extends WebViewClient {

    final MyWebViewV9 webView;
    final ArticleWebViewPool outer;

    PoolWebViewClient(ArticleWebViewPool outer, MyWebViewV9 webView) {
        this.outer = outer;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("ArticleWebViewPools", "onPageFinished :" + url);
        // Compares against the instance given at construction, not the view passed in.
        if (outer.webView != webView) {
            ArticleWebViewPool.destroyWebView(webView);
        }
        outer.pageFinished = true;
    }

}
