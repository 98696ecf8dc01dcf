/*
 * Passes the comment publish dialog's result back to the picture-group detail fragment. On success
 * it builds a CommentListModel from the published comment and posts it on the message bus. It then
 * reports a "success" event with the dialog's image, emoji, extra and elapsed-time data. On
 * failure it reports the same data as "failed" with an empty comment id.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

final class CommentPublishCallback implements CommentPublishDialog.CommentCallback {
    final NewPicGroupDetailFragment fragment;
    final CommentPublishDialog commentView;

    CommentPublishCallback(NewPicGroupDetailFragment fa, CommentPublishDialog cmc) {
      this.fragment = fa;
      this.commentView = cmc;
    }

    @Override
    public void onSuccess(CommentModel commentModel, String location) {
      // When the fragment is finishing, nothing is posted or reported.
      if (!this.fragment.isFinishing()) {
        CommentListModel commentListModel = new CommentListModel();
        commentListModel.comment.text = commentModel.text;
        commentListModel.comment.group_id = commentModel.groupId;
        // comment.id holds text, so the numeric id is joined to "" to make a string. That string
        // is also the id passed to the report below.
        commentListModel.comment.id = commentModel.commentId + "";
        commentListModel.comment.content_rich_span = commentModel.contentRichSpan;
        EventBus.post(commentListModel);
        this.fragment.reportPostCommentSuccessEvent("success", commentListModel.comment.id, this.commentView.hasImages(), this.commentView.hasEmojis(), this.commentView.getCommentExtra(), this.commentView.getElapsedMillis());
      }
    }

    @Override
    public void onFail() {
      this.fragment.reportPostCommentSuccessEvent("failed", "", this.commentView.hasImages(), this.commentView.hasEmojis(), this.commentView.getCommentExtra(), this.commentView.getElapsedMillis());
    }
  }
