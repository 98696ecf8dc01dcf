/*
 * Keeps comment drafts for the publish dialog in the fragment's mUgcCommentDraftMap, keyed by a
 * caller-supplied string. An empty or null key is never stored, removed or looked up.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDraftStore implements CommentPublishDialog.DraftStore {
    final UgcDetailFragmentV2 fragment;

    CommentDraftStore(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void saveDraft(String key, String draft) {
        // A null draft is dropped instead of stored, so it never replaces a draft saved earlier
        // under the same key.
        if (draft != null && !TextUtils.isEmpty(key)) {
            this.fragment.mUgcCommentDraftMap.put(key, draft);
        }

    }

    @Override
    public final void removeDraft(String key) {
        if (!TextUtils.isEmpty(key)) {
            this.fragment.mUgcCommentDraftMap.remove(key);
        }

    }

    @Override
    public final String loadDraft(String key) {
        // An empty key yields "" without touching the map; any other key returns whatever the map
        // holds for it.
        return TextUtils.isEmpty(key) ? "" : (String) this.fragment.mUgcCommentDraftMap.get(key);
    }
}
