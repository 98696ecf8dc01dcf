/*
 * Handles clicks on the comment bar. When a detail helper exists, it calls showDeleteTip with
 * empty text, 0L and true, then resets mJsCommentReqId to 0. Without a helper the click does
 * nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

final class CommentBarClickListener implements View.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    CommentBarClickListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(View v) {
      if (this.fragment.mDetailHelper != null) {
        this.fragment.mDetailHelper.showDeleteTip("", 0L, true);
        this.fragment.mJsCommentReqId = 0;
      }

    }
  }
