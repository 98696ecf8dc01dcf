/*
 * Handles the refresh click. It always marks the expired-notice dialog as shown first. Then, when
 * a detail helper exists, it calls showDeleteTip with empty text, 0L and true and resets
 * mJsCommentReqId to 0.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.ss.android.account.ExpiredNotifyManager;

final class CommentRefreshClickListener implements View.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    CommentRefreshClickListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(View v) {
      ExpiredNotifyManager.getInstance().markDialogShown();
      if (this.fragment.mDetailHelper != null) {
        this.fragment.mDetailHelper.showDeleteTip("", 0L, true);
        this.fragment.mJsCommentReqId = 0;
      }

    }
  }
