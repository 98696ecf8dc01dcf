package com.talralix.tfccsdk.TfccWeb;

final class PromptBridge implements BannerClickListener {
    final TfccH5Activity activity;

    PromptBridge(TfccH5Activity activity) {
        this.activity = activity;
    }

    public final void onPrompt(String message, PageChangeListener result) {
        this.activity.jsBridge.callJsPrompt(message, result);
    }
}
