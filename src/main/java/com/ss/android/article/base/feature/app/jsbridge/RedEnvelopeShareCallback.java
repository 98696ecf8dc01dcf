/*
 * Keeps the bridge and callback id that a page's share request came with, so the share's outcome
 * can be sent back later. Only the two completion callbacks answer, each through answer. The
 * content callbacks ignore their calls. The title, content and imageUrl fields are only stored
 * here.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.share.entity.BaseShareContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share of the red envelope board a page asked for: keeps what is shared (title, text, image) and
 * answers the page's callback with code 1 when the share is done, 0 when it failed.
 */
final class RedEnvelopeShareCallback implements ShareCallback {
    final AppJsBridge bridge;
    final String title;
    final String content;
    final String imageUrl;
    final String callbackId;

    RedEnvelopeShareCallback(AppJsBridge bridge, String title, String content, String imageUrl, String callbackId) {
        this.bridge = bridge;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.callbackId = callbackId;
    }

    /**
     * The page gets {"code": code} under the callback id it sent. A JSON error is logged, and then
     * the page gets no answer.
     */
    private void answer(int code) {
        try {
            JSONObject params = new JSONObject();
            params.put("code", code);
            bridge.sendCallback(callbackId, params);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onShareContent(BaseShareContent baseShareContent) {
    }

    @Override
    public void onShareContentWithMessage(BaseShareContent baseShareContent, String errormesssge) {
    }

    @Override
    public void onShareCompleted(long appContentId) {
        answer(1);
    }

    @Override
    public void onShareCompletedWithMessage(long appContentId, String errormesssge) {
        // Completion with a message always counts as failure, whatever the message says.
        answer(0);
    }
}
