/*
 * Dialog button handler tied at construction to one comment item. Any press passes that item to
 * the fragment's doDeleteComment, since the button id is not checked.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.ss.android.comment.action.model.CommentItem;

final class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
    final NewPicGroupDetailFragment fragment;
    final CommentItem item;

    DeleteCommentDialogListener(NewPicGroupDetailFragment fa, CommentItem item) {
      this.fragment = fa;
      this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      this.fragment.doDeleteComment(this.item);
    }
  }
