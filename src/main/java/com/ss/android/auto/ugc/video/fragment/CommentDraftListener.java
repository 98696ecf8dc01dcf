/*
 * Keeps comment drafts for the publish dialog in the fragment's mUgcCommentDraftMap, keyed by a
 * string from the caller; an empty or null key is ignored on save and remove, and on load it gives
 * an empty string.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDraftListener implements CommentPublishDialog.DraftStore {
    
    private final UgcDetailFragment fragment;
    
    CommentDraftListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void saveDraft(String key, String value) {
        // A null value is dropped rather than stored, so any existing draft for the key stays in
        // place.
        if (value == null)
            return;
        if (!TextUtils.isEmpty(key)) {
            fragment.mUgcCommentDraftMap.put(key, value);
        }
    }
    
    @Override
    public final void removeDraft(String key) {
        if (!TextUtils.isEmpty(key)) {
            fragment.mUgcCommentDraftMap.remove(key);
        }
    }
    
    @Override
    public final String loadDraft(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        // Unlike the empty-key case, a key with no saved draft is not turned into an empty string
        // here.
        return fragment.mUgcCommentDraftMap.get(key);
    }
}
