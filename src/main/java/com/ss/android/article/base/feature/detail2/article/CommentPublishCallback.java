/*
 * Turns the outcome of publishing a comment from the dialog into fragment updates and a report. On
 * success it wraps the new comment in a CommentListModel, posts it on the message bus, updates the
 * item stat for a pending JS comment request, and reports success. On failure it only reports.
 * Both reports read image, emoji, extra and elapsed-time details from the same dialog.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

final class CommentPublishCallback implements CommentPublishDialog.CommentCallback {
    final NewArticleDetailFragment fragment;
    final CommentPublishDialog dialog;

    CommentPublishCallback(NewArticleDetailFragment newArticleDetailFragment, CommentPublishDialog commentPublishDialog) {
        this.fragment = newArticleDetailFragment;
        this.dialog = commentPublishDialog;
    }

    @Override // com.ss.android.auto.commentpublish.view.CommentPublishDialog.CommentCallback
    public final void onSuccess(CommentModel commentModel, String str) {
        // A finishing fragment gets nothing on success, not even the report. onFail has no such
        // check.
        if (!this.fragment.isFinishing()) {
            CommentListModel commentListModel = new CommentListModel();
            commentListModel.comment.text = commentModel.text;
            commentListModel.comment.group_id = commentModel.groupId;
            // The numeric comment id becomes a string, and that string is also the id passed to
            // the success report.
            commentListModel.comment.id = commentModel.commentId + "";
            commentListModel.comment.content_rich_span = commentModel.contentRichSpan;
            EventBus.post(commentListModel);
            // Only a positive mJsCommentReqId triggers the stat update, which pairs that request
            // id with the new comment id.
            if (this.fragment.mJsCommentReqId > 0) {
                this.fragment.getPresenter().updateItemStat(this.fragment.mJsCommentReqId, commentModel.commentId);
            }
            this.fragment.getPresenter();
            this.fragment.reportPostCommentSuccessEvent("success", commentListModel.comment.id, this.dialog.hasImages(), this.dialog.hasEmojis(), this.dialog.getCommentExtra(), this.dialog.getElapsedMillis());
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.CommentPublishDialog.CommentCallback
    public final void onFail() {
        // A failed post is reported with an empty comment id.
        this.fragment.reportPostCommentSuccessEvent("failed", "", this.dialog.hasImages(), this.dialog.hasEmojis(), this.dialog.getCommentExtra(), this.dialog.getElapsedMillis());
    }
}
