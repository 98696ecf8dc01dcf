/*
 * Handles the outcome of posting a comment from a feed card. On success it builds a CommentBean
 * from the returned CommentModel and the typed text, and adds it to the card's model in one of two
 * ways, chosen by the row's view type. It then rebinds that row with payload 104 and reports a
 * post-comment event. On failure it only reports the event, with status "failed". Both paths fill
 * the event from the dialog's emoji, image, hint and elapsed-time state.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.account.SpipeData;
import com.ss.android.auto.commentpublish.data.CommentModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.EventPostComment;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.util.ImageUrlParser;

import java.util.ArrayList;

final class CommentPostCallback implements CommentPublishDialog.CommentCallback {
    final SimpleRecyclerAdapter adapter;
    /**
     * The dialog whose emoji flag, image flag, hint and typing time fill the event fields.
     */
    final CommentPublishDialog commentInput;
    final MotorFeedBaseFragment host;
    final MotorThreadCellModel model;
    /**
     * The row whose view type picks the update path and whose position is rebound.
     */
    final SimpleItem viewHolder;

    CommentPostCallback(MotorFeedBaseFragment motorFeedBaseFragment, SimpleItem simpleItem, MotorThreadCellModel motorThreadCellModel, SimpleRecyclerAdapter simpleRecyclerAdapter, CommentPublishDialog commentPublishView) {
        this.host = motorFeedBaseFragment;
        this.viewHolder = simpleItem;
        this.model = motorThreadCellModel;
        this.adapter = simpleRecyclerAdapter;
        this.commentInput = commentPublishView;
    }

    @Override // com.ss.android.auto.commentpublish.view.CommentPublishDialog.CommentCallback
    public final void onSuccess(CommentModel commentModel, String commentText) {
        long groupId;
        // Nothing happens once the host fragment is detached. A null commentModel also ends the
        // call, so in both cases neither the list nor the event is touched.
        if (!this.host.isDetached()) {
            if (commentModel != null) {
                // The three driver video card types keep a comment_list on a DriversVideoModel,
                // and every other view type goes through the model's updateCommentsList. A video
                // card whose model is not a DriversVideoModel gets no local comment, but the event
                // below is still reported.
                if (this.viewHolder.getViewType() == ViewTypes.DRIVERS_VIDEO_CARD || this.viewHolder.getViewType() == ViewTypes.DRIVERS_VIDEO_CARD_V2 || this.viewHolder.getViewType() == ViewTypes.DRIVERS_VIDEO_CARD_V3) {
                    if (this.model instanceof DriversVideoModel) {
                        CommentBean commentBean = new CommentBean();
                        // isMock is set only on this locally built entry, not on the one built for
                        // other card types.
                        commentBean.isMock = true;
                        commentBean.setCommentInfo(String.valueOf(commentModel.commentId), commentText);
                        commentBean.setUserInfo(String.valueOf(commentModel.userId), commentModel.userName, commentModel.userVerified);
                        // The avatar is read from SpipeData's account data, not from the post
                        // response.
                        commentBean.avatar_url = SpipeData.getInstance().getAvatarUrl();
                        commentBean.image_list = ImageUrlParser.parseImageList(commentModel.contentRichSpan);
                        DriversVideoModel driversVideoModel = (DriversVideoModel) this.model;
                        // The list is created on first use, so the add below never hits null.
                        if (driversVideoModel.comment_list == null) {
                            driversVideoModel.comment_list = new ArrayList();
                        }
                        driversVideoModel.comment_list.add(commentBean);
                        // Payload 104 makes the adapter rebind only this row with that payload
                        // rather than fully.
                        this.adapter.notifyItemChanged(this.viewHolder.getPos(), Integer.valueOf(104));
                    }
                } else {
                    CommentBean commentBean2 = new CommentBean();
                    commentBean2.setCommentInfo(String.valueOf(commentModel.commentId), commentText);
                    commentBean2.setUserInfo(String.valueOf(commentModel.userId), commentModel.userName, commentModel.userVerified);
                    this.model.updateCommentsList(commentBean2);
                    this.adapter.notifyItemChanged(this.viewHolder.getPos(), Integer.valueOf(104));
                }
                // thread_id is parsed as the event's group and item id. If it is null or not a
                // number, the response's id is used instead: a thread_id of "abc" falls back to
                // commentModel.groupId.
                try {
                    groupId = Long.parseLong(this.model.thread_id);
                } catch (Exception e) {
                    groupId = commentModel.groupId;
                }
                // The emoji and picture flags are sent as "1" or "0", and the input time as a
                // decimal string of milliseconds.
                new EventPostComment().group_id(groupId).item_id(groupId).with_emotion(this.commentInput.hasEmojis() ? "1" : "0").with_pic(this.commentInput.hasImages() ? "1" : "0").obj_text(this.commentInput.getHint()).input_time(String.valueOf(this.commentInput.getElapsedMillis())).enter_from(MotorFeedBaseFragment.getEnterFrom()).comment_position("list").submit_status("success").log_pb(this.model.getLogPb()).comment_id(String.valueOf(commentModel.commentId)).report();
            }
        }
    }

    @Override // com.ss.android.auto.commentpublish.view.CommentPublishDialog.CommentCallback
    public final void onFail() {
        long groupId;
        // On failure there is no response model, so a thread_id that cannot be parsed falls back
        // to 0.
        try {
            groupId = Long.parseLong(this.model.thread_id);
        } catch (Exception e) {
            groupId = 0;
        }
        // The failure event carries an empty comment_id and status "failed". Unlike onSuccess, it
        // is sent whether or not the host is detached.
        new EventPostComment().group_id(groupId).item_id(groupId).with_emotion(this.commentInput.hasEmojis() ? "1" : "0").with_pic(this.commentInput.hasImages() ? "1" : "0").obj_text(this.commentInput.getHint()).input_time(String.valueOf(this.commentInput.getElapsedMillis())).enter_from(MotorFeedBaseFragment.getEnterFrom()).comment_position("list").submit_status("failed").log_pb(this.model.getLogPb()).comment_id("").report();
    }
}
