/*
 * Declares what a web-based detail view must offer its presenter: binding a URL into the detail
 * views, receiving page and chrome callbacks whose parameters mirror those of WebView clients,
 * showing large images and starting activities. As an MvpView, it is what presenters reach through
 * getMvpView.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface WebDetailView extends MvpView, DetailJsBridge.VideoListener {
    /**
     * DetailLoadCallback passes the detail views holder, the URL to load and whether the article
     * supports JavaScript.
     */
    String bindWebUrl(ArticleDetailViews articleDetailViews, String str, boolean z);

    void client_onHideCustomView();

    void client_onPageFinished(WebView webView, String str);

    void client_onPageStarted(WebView webView, String str);

    void client_onProgressChanged(WebView webView, int i);

    void client_onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    Fragment getFragment();

    void hideProgressBar();

    void onArticleInfoLoaded(Article article, ArticleInfo articleInfo);

    void onWebViewImpression();

    void setWebUrl(String str);

    void showLargeImage(List<ImageInfo> list, int i);

    void startActivity(Intent intent);
}
