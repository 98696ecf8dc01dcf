/*
 * Draft store for the comment publish dialog that keeps drafts in the fragment's in-memory map,
 * keyed by string, so a draft lasts only as long as that map.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class DriversCommentDraftStore implements CommentPublishDialog.DraftStore {

    @Override
    public final void saveDraft(String key, String draft) {
        // Empty keys and null drafts are ignored, so the map never holds either.
        if (draft == null || TextUtils.isEmpty(key)) {
            return;
        }
        fragment.mDriversCommentDraftMap.put(key, draft);
    }

    @Override
    public final void removeDraft(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        fragment.mDriversCommentDraftMap.remove(key);
    }

    @Override
    public final String loadDraft(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty key returns an empty string. An unknown key returns whatever the map gives
            // for a missing entry.
            return "";
        }
        return fragment.mDriversCommentDraftMap.get(key);
    }


    final FeedFragment fragment;

    DriversCommentDraftStore(FeedFragment fragment) {
        this.fragment = fragment;
    }
}
