/*
 * Adapts a WebView JavaScript prompt result to the bridge library's result interface, so confirm
 * sends the handler's answer back to the page's prompt call.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.webkit.JsPromptResult;

import com.apkfuns.jsbridge.common.IPromptResult;

public final class PromptResultWrapper implements IPromptResult {

    private JsPromptResult promptResult;

    public PromptResultWrapper(JsPromptResult promptResult) {
        this.promptResult = promptResult;
    }

    @Override
    public final void confirm(String result) {
        promptResult.confirm(result);
    }

}
