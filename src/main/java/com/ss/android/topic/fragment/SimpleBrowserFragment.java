/*
 * Browser fragment whose pull-to-refresh just reloads the current page.
 */
package com.ss.android.topic.fragment;

import com.ss.android.article.common.BaseBrowserFragment;

public class SimpleBrowserFragment extends BaseBrowserFragment {
    @Override
    public void onPullToRefresh() {
        loadUrl();
    }
}
