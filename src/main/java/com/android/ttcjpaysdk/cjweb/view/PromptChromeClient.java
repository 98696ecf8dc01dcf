/*
 * Routes JavaScript prompt() dialogs from the wrapped WebView to the owning TTCJWebView's
 * promptHandler, wrapping the JsPromptResult so the handler can answer it later.
 */
package com.android.ttcjpaysdk.cjweb.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.ttcjpaysdk.cjweb.PromptResultWrapper;

final class PromptChromeClient extends WebChromeClient {
    final TTCJWebView webView;

    PromptChromeClient(TTCJWebView webView) {
        this.webView = webView;
    }

    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (this.webView.promptHandler != null) {
            this.webView.promptHandler.onPrompt(message, new PromptResultWrapper(result));
        } else {
            result.cancel();
        }

        // Returning true stops the WebView from showing its own dialog, and every path has either
        // handed the result off or cancelled it.
        return true;
    }
}
