/*
 * Routes WebView JavaScript prompts to the owning view's prompt handler, reading the field at each
 * prompt so that a handler set later still takes effect.
 */
package com.talralix.tfccsdk.TfccWeb.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talralix.tfccsdk.TfccWeb.PromptResultWrapper;

final class TfccChromeClient extends WebChromeClient {

    final TfccWebView owner;

    TfccChromeClient(TfccWebView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (owner.promptHandler!=null){
            owner.promptHandler.handlePrompt(message, new PromptResultWrapper(result));
        } else {
            result.cancel();
        }
        // Returning true tells WebView the prompt is handled here, so no default dialog appears;
        // with no handler the prompt is cancelled instead.
        return true;
    }
}
