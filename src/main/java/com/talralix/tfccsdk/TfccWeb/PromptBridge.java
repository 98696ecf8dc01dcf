/*
 * Forwards every JavaScript prompt message and its result wrapper to the activity's jsBridge,
 * which exists only after loadPage has run loadModule.
 */
package com.talralix.tfccsdk.TfccWeb;

final class PromptBridge implements JsPromptHandler {
    final TfccH5Activity activity;

    PromptBridge(TfccH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handlePrompt(String message, PromptResultWrapper result) {
        this.activity.jsBridge.callJsPrompt(message, result);
    }
}
