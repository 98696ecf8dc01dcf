/*
 * Decides for each link whether the web view loads it or Android opens it. Web, about, file and
 * javascript links stay inside; every other scheme goes out as a VIEW intent.
 */
package com.ss.android.article.base.feature.app.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web pages inside the web view and hands links of other schemes (tel:, mailto:, app
 * links ...) to the app that handles them.
 */
public class BrowserWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to the web view.
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("about:")
                || lower.startsWith("file:") || lower.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the intent start from the view's context even when that context is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app takes the link; the page stays as it is.
        }
        // Returns true even when no app took the link, so the web view never tries to load it
        // itself.
        return true;
    }
}
