/*
 * Browser fragment that reloads on pull-to-refresh and can switch to a new URL with the loading
 * animation.
 */
package com.ss.android.topic.fragment;

import android.text.TextUtils;

import com.ss.android.article.base.feature.app.browser.ArticleBrowserFragment;

public class FullScreenBrowserFragment extends ArticleBrowserFragment {
    @Override
    public void onPullToRefresh() {
        loadUrl();
    }

    public void updateUrl(String url) {
        // An empty URL is ignored and the current page stays loaded.
        if (!TextUtils.isEmpty(url)) {
            this.mShowLoadAnim = true;
            this.mBaseUrl = url;
            loadUrl(this.mBaseUrl, true);
        }
    }
}
