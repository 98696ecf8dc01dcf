/*
 * Reacts to page load events for the payment activity by switching which of its layouts is shown.
 * When a page finishes, it clears the retry flag, hides the content and error layouts, injects the
 * bridge script, reveals the web view and fills in a title if none was given. Main-frame load
 * errors show one of two error messages, chosen by network availability and the host's error mode.
 */
package com.android.ttcjpaysdk.cjweb;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.ttcjpaysdk.base.CJPayHostManager;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.ss.android.autoprice.R;

final class PageLoadClient extends WebViewClient {
    final TTCJH5PayActivity activity;

    PageLoadClient(TTCJH5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.retryPending = false;
        this.activity.hideLoadingState();
        super.onPageFinished(view, url);
        // The script is injected after every finished load, so each page reached through links or
        // history also gets the bridge.
        this.activity.jsBridge.injectJs(this.activity.webView);
        this.activity.webView.setVisibility(0);
        this.activity.webView.markPageFinished();
        // Only fills the title when the intent gave none and titles are enabled; a page without
        // its own title gets a fixed placeholder.
        if (TextUtils.isEmpty(this.activity.pageTitle) && this.activity.showTitle) {
            this.activity.titleView.setText(TextUtils.isEmpty(view.getTitle()) ? "标题" : view.getTitle());
        }

        this.activity.lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors for subresources such as images leave the page as it is; a null request is
        // handled like a main-frame error.
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        if (CJPayUtils.isNetworkAvailable(this.activity)) {
            // With the network up but no host info, or an error mode of 0, the error is ignored
            // and the web view keeps whatever it loaded.
            if (CJPayHostManager.getInstance().getHostInfo() != null && CJPayHostManager.getInstance().getHostInfo().getErrorMode() != 0) {
                this.activity.retryPending = false;
                if (this.activity.contentLayout != null) {
                    this.activity.contentLayout.setVisibility(8);
                }

                if (this.activity.errorLayout != null) {
                    this.activity.errorLayout.setVisibility(0);
                    this.activity.errorText.setText(this.activity.getResources().getString(R.string.a1q));
                }
            }

        } else {
            // Without network, showErrorState's message is used instead of the host-mode message.
            this.activity.showErrorState();
        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
