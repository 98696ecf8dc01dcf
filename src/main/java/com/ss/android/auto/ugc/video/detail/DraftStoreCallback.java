/*
 * Stores, removes and loads comment drafts in the manager's extraParams, under the key the caller
 * supplies.
 */
package com.ss.android.auto.ugc.video.detail;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class DraftStoreCallback implements CommentPublishDialog.DraftStore {

    final UgcDetailManager controller;

    DraftStoreCallback(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void saveDraft(String key, String value) {
        // A null value, or a null or empty key, is ignored, so nothing is ever stored under an
        // empty key.
        if (value != null && !TextUtils.isEmpty(key)) {
            controller.extraParams.put(key, value);
        }
    }

    @Override
    public final void removeDraft(String key) {
        if (!TextUtils.isEmpty(key)) {
            controller.extraParams.remove(key);
        }
    }

    @Override
    public final String loadDraft(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty key yields an empty string. Any other key returns whatever extraParams
            // holds for it.
            return "";
        }
        return controller.extraParams.get(key);
    }
}
