/*
 * Applies a newly published comment to a feed card and reports the outcome through the fragment.
 * On success it builds a CommentBean from the returned comment and adds it to the card's model. It
 * then asks the adapter to rebind that row with payload 104. Both success and failure report an
 * event that carries the dialog's emoji, image, elapsed-time and text state.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.account.SpipeData;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.util.ImageUrlParser;

import java.util.ArrayList;

final class FeedCommentCallback implements CommentPublishDialog.CommentCallback {
    final FeedFragment fragment;
    final MotorThreadCellModel model;
    final SimpleItem item;
    final SimpleRecyclerAdapter adapter;
    final CommentPublishDialog dialog;

    FeedCommentCallback(FeedFragment fragment, MotorThreadCellModel model, SimpleItem item, SimpleRecyclerAdapter adapter, CommentPublishDialog dialog) {
        this.fragment = fragment;
        this.model = model;
        this.item = item;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CommentModel comment, String text) {
        // Returns before touching the model or adapter once the fragment is invalid, so no success
        // event is reported either.
        if (this.fragment.isInvalid()) {
            return;
        }
        // A null model or comment skips both the list update and the success report.
        if (this.model != null && comment != null) {
            // The driver-video view types only add a comment when the model really is a
            // DriversVideoModel. Otherwise nothing is added and no row is notified, but the event
            // is still reported.
            if (this.item.getViewType() == ViewTypes.DRIVERS_VIDEO || this.item.getViewType() == ViewTypes.DRIVERS_VIDEO_LARGE || this.item.getViewType() == ViewTypes.DRIVERS_VIDEO_SMALL) {
                if (this.model instanceof DriversVideoModel) {
                    CommentBean commentBean = new CommentBean();
                    // isMock is set only on this driver-video path, and only this path adds the
                    // avatar and parsed images.
                    commentBean.isMock = true;
                    commentBean.setCommentInfo(String.valueOf(comment.commentId), text);
                    commentBean.setUserInfo(String.valueOf(comment.userId), comment.userName, comment.userVerified);
                    commentBean.avatar_url = SpipeData.getInstance().getAvatarUrl();
                    commentBean.image_list = ImageUrlParser.parseImageList(comment.contentRichSpan);
                    DriversVideoModel model = (DriversVideoModel) this.model;
                    // The list is created on demand so that the first comment on a card with no
                    // comments has somewhere to go.
                    if (model.comment_list == null) {
                        model.comment_list = new ArrayList<>();
                    }
                    model.comment_list.add(commentBean);
                    this.adapter.notifyItemChanged(this.item.getPos(), Integer.valueOf(104));
                }
            } else {
                CommentBean commentBean = new CommentBean();
                commentBean.setCommentInfo(String.valueOf(comment.commentId), text);
                commentBean.setUserInfo(String.valueOf(comment.userId), comment.userName, comment.userVerified);
                this.model.updateCommentsList(commentBean);
                this.adapter.notifyItemChanged(this.item.getPos(), Integer.valueOf(104));
            }
            // The thread id wins when it parses as a long. A null or non-numeric value such as
            // "abc" throws, and the comment's groupId is used instead.
            long activeThreadId;
            try {
                activeThreadId = Long.parseLong(this.model.thread_id);
            } catch (Exception e) {
                activeThreadId = comment.groupId;
            }
            this.fragment.reportCommentEvent("success", activeThreadId, String.valueOf(comment.commentId), this.model.getLogPb(), this.dialog.hasEmojis(), this.dialog.hasImages(), this.dialog.getElapsedMillis(), this.dialog.commentText);
        }
    }

    @Override
    public void onFail() {
        // With no comment to fall back on, an unparsable thread id is reported as 0, and the
        // comment id is sent as an empty string.
        long activeThreadId = 0;
        try {
            activeThreadId = Long.parseLong(this.model.thread_id);
        } catch (Exception exception) {
        }
        this.fragment.reportCommentEvent("failed", activeThreadId, "", this.model.getLogPb(), this.dialog.hasEmojis(), this.dialog.hasImages(), this.dialog.getElapsedMillis(), this.dialog.commentText);
    }
}
