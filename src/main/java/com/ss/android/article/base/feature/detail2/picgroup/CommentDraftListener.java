/*
 * Keeps comment drafts for the publish dialog in the fragment's mPgcArticleCommentDraftMap, keyed
 * by the string the dialog passes in.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.text.TextUtils;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDraftListener implements CommentPublishDialog.DraftStore {
    final NewPicGroupDetailFragment fragment;

    CommentDraftListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void saveDraft(String key, String text) {
      // Null or empty keys are never stored. A null text is skipped, but an empty text is kept.
      if (text != null && !TextUtils.isEmpty(key)) {
        this.fragment.mPgcArticleCommentDraftMap.put(key, text);
      }
    }

    @Override
    public void removeDraft(String key) {
      if (!TextUtils.isEmpty(key)) {
        this.fragment.mPgcArticleCommentDraftMap.remove(key);
      }
    }

    @Override
    public String loadDraft(String key) {
      // An empty key gives an empty string. Otherwise the map's lookup result is returned as is.
      return TextUtils.isEmpty(key) ? "" : this.fragment.mPgcArticleCommentDraftMap.get(key);
    }
  }
