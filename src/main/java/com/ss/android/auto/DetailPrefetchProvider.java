/*
 * Prepares a pooled article WebView on release when article detail preload is enabled in AppData.
 */
package com.ss.android.auto;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleWebViewPool;
import com.ss.android.basicapi.application.BaseApplication;

/**
 * 详情页 WebView 预加载
 */
final class DetailPrefetchProvider implements com.ss.android.globalcard.GlobalCardModuleCallbacks.ReleaseCallback {
  final AutoApplication owner;

  DetailPrefetchProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void onRelease() {
    // The flag is read again at call time, so this callback prepares nothing while preload is
    // disabled, whoever calls it.
    if (AppData.getInstance().isEnableArticleDetailPreload()) {
      ArticleWebViewPool.getInstance().prepareWebView(BaseApplication.getApplication());
    }
  }
}
