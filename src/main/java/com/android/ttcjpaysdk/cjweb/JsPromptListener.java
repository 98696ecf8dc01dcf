/*
 * Receives a page's prompt message together with the wrapper used to answer it.
 */
package com.android.ttcjpaysdk.cjweb;

public interface JsPromptListener {
    void onPrompt(String message, PromptResultWrapper result);
}
