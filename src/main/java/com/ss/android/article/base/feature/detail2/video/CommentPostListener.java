/*
 * Handles the result of posting a comment. On success it broadcasts the new comment on the
 * EventBus, moves the detail pager to its comment page, may request a score from the old info
 * fragment, and reports the result. On failure it only reports. Both reports read image, emoji,
 * extra and elapsed-time data from the same dialog, so that dialog must still hold its state when
 * the callback fires.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.messagebus.EventBus;

/**
 * Callback after user posts a comment.
 */
final class CommentPostListener implements CommentPublishDialog.CommentCallback {
    final NewVideoDetailFragment fragment;
    final CommentPublishDialog commentView;

    CommentPostListener(NewVideoDetailFragment fragment, CommentPublishDialog commentView) {
        this.fragment = fragment;
        this.commentView = commentView;
    }

    @Override
    public final void onSuccess(CommentModel comment, String sendId) {
        // A finishing fragment skips everything, including the success report.
        if (fragment.isFinishing()) {
            return;
        }
        CommentListModel commentModel = new CommentListModel();
        commentModel.comment.text = comment.text;
        commentModel.comment.group_id = comment.groupId;
        // String concatenation turns the numeric id into text, so 123 becomes "123". That same
        // text is the id reported below.
        commentModel.comment.id = "" + comment.commentId;
        commentModel.comment.content_rich_span = comment.contentRichSpan;
        EventBus.post(commentModel);
        final int commentTabIndex = 1;
        // The pager needs at least two pages so that index 1 exists. The switch is skipped if that
        // page is already showing.
        if (fragment.mVpPgcDetail.getAdapter().getCount() >= 2 &&
                fragment.mVpPgcDetail.getCurrentItem() != commentTabIndex) {
            fragment.mVpPgcDetail.setCurrentItem(commentTabIndex);
        }

        final String pgcByYouComentScoreTaskKey = "1000004";
        if (fragment.useNewVideoInfoFragment()) {
            // only the old info fragment requests a score
        } else {
            if (fragment.videoDetailInfoFragment != null) {
                fragment.videoDetailInfoFragment.requestScore(pgcByYouComentScoreTaskKey);
            }
        }
        String commentId = commentModel.comment.id;
        fragment.reportPostCommentSuccessEvent("success", commentId, 
                commentView.hasImages(), commentView.hasEmojis(),
                commentView.getCommentExtra(), commentView.getElapsedMillis());
    }

    @Override
    public final void onFail() {
        fragment.reportPostCommentSuccessEvent("failed", "", 
                commentView.hasImages(), commentView.hasEmojis(),
                commentView.getCommentExtra(), commentView.getElapsedMillis());
    }
}
