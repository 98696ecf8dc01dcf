package com.ss.android.article.base.feature.detail2.article;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

/**
 * Keeps comment drafts per key in the fragment's map, so a reopened dialog can restore the text.
 */
final class CommentDraftCallback implements CommentPublishDialog.DraftStore {
    final NewArticleDetailFragment fragment;

    CommentDraftCallback(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void saveDraft(String str, String str2) {
        // Empty keys are ignored. An empty draft is still stored, but a null one is not.
        if (str2 != null && !TextUtils.isEmpty(str)) {
            this.fragment.mPgcArticleCommentDraftMap.put(str, str2);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final void removeDraft(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.fragment.mPgcArticleCommentDraftMap.remove(str);
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.DraftStore
    public final String loadDraft(String str) {
        // Returns "" for an empty key. An unknown key returns null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return this.fragment.mPgcArticleCommentDraftMap.get(str);
    }
}
