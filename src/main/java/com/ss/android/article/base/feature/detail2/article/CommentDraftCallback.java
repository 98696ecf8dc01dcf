/*
 * Stores comment drafts for the publish dialog in the fragment's draft map, keyed by a string. A
 * half-written comment saved under a key can then be loaded again for that key.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDraftCallback implements CommentPublishDialog.DraftStore {
    final NewArticleDetailFragment fragment;

    CommentDraftCallback(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void saveDraft(String key, String draft) {
        // A null draft or an empty key is ignored. An empty draft string is still saved and
        // overwrites an earlier draft.
        if (draft != null && !TextUtils.isEmpty(key)) {
            this.fragment.mPgcArticleCommentDraftMap.put(key, draft);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void removeDraft(String key) {
        // Empty keys are ignored here too, matching saveDraft.
        if (!TextUtils.isEmpty(key)) {
            this.fragment.mPgcArticleCommentDraftMap.remove(key);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final String loadDraft(String key) {
        // An empty key gives an empty string. An unknown key gives whatever the map returns for a
        // missing entry.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return this.fragment.mPgcArticleCommentDraftMap.get(key);
    }
}
