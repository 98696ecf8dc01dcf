/*
 * Callback that receives a page's JavaScript prompt text and a handle for answering it.
 */
package com.talralix.tfccsdk.TfccWeb;

public interface JsPromptHandler {

    void handlePrompt(String message, PromptResultWrapper promptResult);

}
