/*
 * Hands each JavaScript prompt from the web view to whichever bridge the activity holds at that
 * moment, along with its result holder.
 */
package com.android.ttcjpaysdk.cjweb;

final class JsPromptForwarder implements JsPromptListener {
    final TTCJH5PayActivity activity;

    JsPromptForwarder(TTCJH5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrompt(String message, PromptResultWrapper result) {
        this.activity.jsBridge.callJsPrompt(message, result);
    }
}
