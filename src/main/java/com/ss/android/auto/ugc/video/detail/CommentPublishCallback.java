/*
 * Receives the outcome of a CommentPublishDialog publish for a UgcDetailManager. On success it
 * wraps the new comment in a CommentListModel, posts it on the EventBus and reports a "success"
 * event. On failure it reports "failed". Both reports take timing, image, emoji and text details
 * from the same dialog.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

final class CommentPublishCallback implements CommentPublishDialog.CommentCallback {

    final UgcDetailManager controller;
    final CommentPublishDialog commentView;

    CommentPublishCallback(UgcDetailManager detailManager, CommentPublishDialog commentPublishDialog) {
        controller = detailManager;
        commentView = commentPublishDialog;
    }

    @Override
    public final void onSuccess(CommentModel commentModel, String str) {
        if (!controller.isInvalid()) {
            try {
                CommentListModel commentListModel = new CommentListModel();
                commentListModel.comment.text = commentModel.text;
                // groupId is held as a string. A non-numeric value throws NumberFormatException
                // here, and the catch below then logs a stack trace, with nothing posted or
                // reported.
                commentListModel.comment.group_id = Long.parseLong(controller.groupId);
                commentListModel.comment.id = commentModel.commentId + "";
                commentListModel.comment.content_rich_span = commentModel.contentRichSpan;
                EventBus.post(commentListModel);
                controller.reportPostComment(
                        "success",
                        commentListModel.comment.id,
                        commentView.getElapsedMillis(),
                        commentView.hasImages(),
                        commentView.hasEmojis(),
                        commentView.commentText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFail() {
        // The comment id is empty because no comment was created.
        controller.reportPostComment(
                "failed",
                "",
                commentView.getElapsedMillis(),
                commentView.hasImages(),
                commentView.hasEmojis(),
                commentView.commentText);
    }
}
