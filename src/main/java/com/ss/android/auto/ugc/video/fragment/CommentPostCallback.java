/*
 * Handles the result of publishing a comment from the UGC detail page. On success it copies the
 * returned CommentModel into a new CommentListModel, posts that on the EventBus and reports a
 * "success" event. On failure it reports "failed". Both reports take the elapsed time, the image
 * and emoji flags and the text from the same publish dialog.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

final class CommentPostCallback implements CommentPublishDialog.CommentCallback {
    
    private final UgcDetailFragment fragment;
    private final CommentPublishDialog commentView;
    
    CommentPostCallback(UgcDetailFragment fragment, CommentPublishDialog commentPublishDialog) {
        this.fragment = fragment;
        commentView = commentPublishDialog;
    }
    
    @Override
    public final void onSuccess(CommentModel comment, String recreateCommentId) {
        // If the fragment is no longer valid, nothing is posted and no success event is reported.
        if (fragment.isInvalid())
            return;
        CommentListModel commentListModel = new CommentListModel();
        commentListModel.comment.text = comment.text;
        commentListModel.comment.group_id = comment.groupId;
        // Concatenating with "" turns the numeric commentId into the string id the list model
        // holds.
        commentListModel.comment.id = "" + comment.commentId;
        commentListModel.comment.content_rich_span = comment.contentRichSpan;
        EventBus.post(commentListModel);
        fragment.reportRtPostCommentEvent("success", "" + comment.commentId, commentView.getElapsedMillis(), commentView.hasImages(), commentView.hasEmojis(), commentView.commentText);
    }
    
    @Override
    public final void onFail() {
        // There is no comment id on failure, so an empty string is sent in its place.
        fragment.reportRtPostCommentEvent("failed", "", commentView.getElapsedMillis(), commentView.hasImages(), commentView.hasEmojis(), commentView.commentText);
    }
}
