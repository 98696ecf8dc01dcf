/*
 * Adapts the platform's prompt result to the bridge's result interface, so a bridge reply
 * completes the page's pending prompt call.
 */
package com.android.ttcjpaysdk.cjweb;

import android.webkit.JsPromptResult;

import com.apkfuns.jsbridge.common.IPromptResult;

public final class PromptResultWrapper implements IPromptResult {
    private JsPromptResult jsResult;

    public PromptResultWrapper(JsPromptResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void confirm(String value) {
        this.jsResult.confirm(value);
    }
}
