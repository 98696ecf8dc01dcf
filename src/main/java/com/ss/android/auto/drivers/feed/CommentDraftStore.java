package com.ss.android.auto.drivers.feed;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

/**
 * Keeps comment drafts in the host's paramMap, keyed by the given id.
 */
final class CommentDraftStore implements CommentPublishDialog.DraftStore {
    final MotorFeedBaseFragment host;

    CommentDraftStore(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void saveDraft(String str, String str2) {
        // An empty key or a null draft is ignored, so saving never stores a null value.
        if (str2 != null && !TextUtils.isEmpty(str)) {
            this.host.paramMap.put(str, str2);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void removeDraft(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.host.paramMap.remove(str);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final String loadDraft(String str) {
        // An empty key yields an empty string, but an unknown key yields null from the map.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return this.host.paramMap.get(str);
    }
}
