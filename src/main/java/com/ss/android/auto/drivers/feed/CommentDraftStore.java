/*
 * Keeps comment drafts for the publish dialog in the host fragment's paramMap, keyed by draft id.
 * A draft written by saveDraft can be read back by loadDraft and dropped by removeDraft.
 */
package com.ss.android.auto.drivers.feed;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDraftStore implements CommentPublishDialog.DraftStore {
    final MotorFeedBaseFragment host;

    CommentDraftStore(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void saveDraft(String draftId, String content) {
        // A null content or an empty id is ignored. Saving again under the same id replaces the
        // earlier text.
        if (content != null && !TextUtils.isEmpty(draftId)) {
            this.host.paramMap.put(draftId, content);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void removeDraft(String draftId) {
        if (!TextUtils.isEmpty(draftId)) {
            this.host.paramMap.remove(draftId);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final String loadDraft(String draftId) {
        // An empty id yields "" without touching the map; any other id, even one never saved, is
        // looked up in paramMap as is.
        if (TextUtils.isEmpty(draftId)) {
            return "";
        }
        return this.host.paramMap.get(draftId);
    }
}
