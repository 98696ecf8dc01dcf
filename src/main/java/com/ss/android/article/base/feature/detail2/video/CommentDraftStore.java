/*
 * Keeps comment-dialog drafts in the fragment's draft map under the caller's key, so text typed in
 * the publish dialog can be saved, restored and removed.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

/**
 * Draft store for comment posting dialog.
 */
final class CommentDraftStore implements CommentPublishDialog.DraftStore {

    final NewVideoDetailFragment fragment;

    CommentDraftStore(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void saveDraft(String key, String text) {
        // Null text and a null or empty key are ignored, so no entry is ever stored under an empty
        // key.
        if (text != null && !TextUtils.isEmpty(key)) {
            fragment.mPgcVideoCommentDraftMap.put(key, text);
        }
    }

    @Override
    public final void removeDraft(String key) {
        if (!TextUtils.isEmpty(key)) {
            fragment.mPgcVideoCommentDraftMap.remove(key);
        }
    }

    @Override
    public final String loadDraft(String key) {
        // An empty key returns an empty string without reading the map.
        return !TextUtils.isEmpty(key) ? fragment.mPgcVideoCommentDraftMap.get(key) : "";
    }
}
