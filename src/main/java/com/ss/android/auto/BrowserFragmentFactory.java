/*
 * Supplies web components to AutoEventMonitor callers: each call returns a new
 * ErrorPageWebViewClient, or a new browser fragment picked by an int type and returned as
 * BrowserHost.
 */
package com.ss.android.auto;

import android.webkit.WebViewClient;

import com.ss.android.AutoEventMonitor;
import com.ss.android.article.base.feature.app.browser.ArticleBrowserFragment;
import com.ss.android.article.base.feature.app.browser.ErrorPageWebViewClient;
import com.ss.android.article.base.feature.app.browser.ConcernBannerBrowserFragment;
import com.ss.android.article.base.feature.app.browser.ConcernMoreConfigBrowserFragment;
import com.ss.android.newmedia.activity.browser.BrowserHost;

final class BrowserFragmentFactory implements AutoEventMonitor {

    final AutoApplication host;

    BrowserFragmentFactory(AutoApplication host) {
        this.host = host;
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new ErrorPageWebViewClient();
    }

    @Override
    public final BrowserHost createBrowserFragment(int type) {
        // Type 3 gives ConcernBannerBrowserFragment and type 2 gives
        // ConcernMoreConfigBrowserFragment. Any other value, including 0 or a negative one, falls
        // through to ArticleBrowserFragment.
        return (BrowserHost) (type == 3 ? new ConcernBannerBrowserFragment()
                : (type == 2 ? new ConcernMoreConfigBrowserFragment() : new ArticleBrowserFragment()));
    }
}
