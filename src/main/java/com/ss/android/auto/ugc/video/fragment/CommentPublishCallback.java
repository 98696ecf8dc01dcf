/*
 * Handles the outcome of publishing a comment from the detail fragment's dialog. Both outcomes
 * report a post-comment event built from the dialog's elapsed time, image and emoji flags and
 * text; a success also broadcasts the new comment as a CommentListModel.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

final class CommentPublishCallback implements CommentPublishDialog.CommentCallback {
    final UgcDetailFragmentV2 fragment;
    final CommentPublishDialog commentView;

    CommentPublishCallback(UgcDetailFragmentV2 fragment, CommentPublishDialog commentView) {
        this.fragment = fragment;
        this.commentView = commentView;
    }

    @Override
    public final void onSuccess(CommentModel comment, String message) {
        // Success work is skipped when the fragment is invalid, and then not even the success
        // event is reported. onFail has no such check.
        if (!this.fragment.isInvalid()) {
            CommentListModel model = new CommentListModel();
            model.comment.text = comment.text;
            model.comment.group_id = comment.groupId;
            // The numeric comment id is turned into a string by concatenation, e.g. 42 becomes
            // "42"; the same string is reported below.
            model.comment.id = "" + comment.commentId;
            model.comment.content_rich_span = comment.contentRichSpan;
            // The model is posted on the EventBus for whichever subscribers take CommentListModel.
            EventBus.post(model);
            this.fragment.reportRtPostCommentEvent("success", "" + comment.commentId, this.commentView.getElapsedMillis(), this.commentView.hasImages(), this.commentView.hasEmojis(), this.commentView.commentText);
        }

    }

    @Override
    public final void onFail() {
        this.fragment.reportRtPostCommentEvent("failed", "", this.commentView.getElapsedMillis(), this.commentView.hasImages(), this.commentView.hasEmojis(), this.commentView.commentText);
    }
}
