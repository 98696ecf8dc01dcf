/*
 * Once run, shows the activity's left action image only when the left icon type is "back_arrow"
 * and the web view has history to go back to; otherwise visibility is left as it is.
 */
package com.ss.android.ad.adwebview;

import android.webkit.WebView;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class BackArrowRunnable implements Runnable {
    final AdBrowserActivity activity;
    final WebView webView;
    
    BackArrowRunnable(final AdBrowserActivity activity, final WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
    
    @Override
    public final void run() {
        if ("back_arrow".equals(this.activity.leftIconType)
                && this.webView != null && this.webView.canGoBack()) {
            // 0 is View.VISIBLE.
            UiUtils.setVisibilityIfChanged(this.activity.leftActionImage, 0);
        }
    }
}
