/*
 * Handles actions raised by feed cards on behalf of the host fragment. Report callbacks build and
 * start a DiggTask. A comment digg starts a CommentActionThread and logs a digg event. Share, item
 * bind and URL callbacks are routed to host methods. A dislike opens the host's dislike dialog
 * with a FeedDislikePresenter and then logs a click event.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.autocomment.util.CommentActionThread;
import com.ss.android.article.base.feature.feed.presenter.FeedDislikePresenter;
import com.ss.android.auto.drivers.digg.DiggTask;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentDigg;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.cardaction.EmptyFeedActionListener;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.logpb.LogPbUtils;

import java.util.Map;

final class EventLogCallback extends EmptyFeedActionListener {
    final MotorFeedBaseFragment host;

    EventLogCallback(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onReport(String itemId, LogPbBean logPbBean, boolean isVideo, String enterFrom, String pageId) {
        // Only the basic fields are set here; onReportDetail below builds the same kind of task
        // and adds motor, car series, position, content type and related-content fields.
        DiggTask.Builder builder = new DiggTask.Builder();
        builder.setItemId(itemId).setLogPb(logPbBean).setVideo(isVideo).setEnterFrom(enterFrom).setPageId(pageId);
        builder.build().start();
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onReportDetail(String itemId, LogPbBean logPbBean, boolean isVideo, String enterFrom, String pageId, String motorId, String motorName, String motorType, String carSeriesId, String carSeriesName, String position, String contentType, String relatedGroupId, String relatedContentType, String relatedCardName) {
        DiggTask.Builder builder = new DiggTask.Builder();
        builder.setItemId(itemId).setLogPb(logPbBean).setVideo(isVideo).setEnterFrom(enterFrom).setPageId(pageId).setMotorInfo(motorId, motorName, motorType, carSeriesId, carSeriesName).setPosition(position).setContentType(contentType).setRelatedGroupId(relatedGroupId).setRelatedContentType(relatedContentType).setRelatedCardName(relatedCardName);
        builder.build().start();
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onReportExtended(String commentId, String groupId, String itemId, String aggrType, LogPbBean logPbBean, String toUserId, String commentTag, String contentType, String authorId, String relatedCardName, String relatedContentType, String relatedGroupId) {
        // The thread is given the host's mainHandler, the action name "digg" and the comment,
        // group, item and aggregate type ids.
        new CommentActionThread(this.host.mainHandler, "digg", commentId, groupId, itemId, aggrType, 0).start();
        // logPbBean must be non-null, since toString is called on it; channel_id and req_id are
        // pulled from that string by LogPbUtils. Several fields are fixed, such as position
        // "list", with_pic "0" and section "right_side".
        new EventCommentDigg().demand_id("101660").enter_from(MotorFeedBaseFragment.getEnterFrom()).category_name(this.host.categoryName).group_id(groupId).item_id(itemId).to_user_id(toUserId).log_pb(logPbBean.toString()).position("list").is_follow("").comment_position("list").comment_id(commentId).with_pic("0").section("right_side").comment_tag(commentTag).content_type(contentType).channel_id(LogPbUtils.getChannelId(logPbBean.toString())).req_id(LogPbUtils.getReqId(logPbBean.toString())).addSingleParam("related_group_id", relatedGroupId).addSingleParam("related_content_type", relatedContentType).addSingleParam("related_card_name", relatedCardName).addSingleParam("author_id", authorId).report();
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onShare(ShareInfoBean shareInfoBean, String groupId, String itemId, String logPb, String enterFrom, Map<String, String> extraLogParams, int channel) {
        // A null share info opens no dialog. The channel argument is not used.
        if (shareInfoBean != null) {
            this.host.showShareDialog(shareInfoBean, groupId, itemId, logPb, enterFrom, extraLogParams);
        }
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onItemBind(RecyclerView.ViewHolder tVar, SimpleRecyclerAdapter simpleRecyclerAdapter, SimpleItem simpleItem) {
        // Hands the holder, the adapter and the item to the host's showCommentPublish.
        this.host.showCommentPublish(tVar, simpleRecyclerAdapter, simpleItem);
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onLogEvent(String url) {
        this.host.onUrlChanged(url);
    }

    @Override // com.ss.android.globalcard.cardaction.EmptyFeedActionListener
    public final void onDislikeClick(SimpleItem simpleItem, MotorDislikeInfoBean motorDislikeInfoBean, View view, String groupId, String itemId, String aggrType, Map<String, String> extraParams) {
        // The item and the dislike info must both be non-null; otherwise no dialog opens and no
        // click event is logged.
        if (simpleItem != null && motorDislikeInfoBean != null) {
            // The presenter gets the refresh helper, the page and tab context, the row position,
            // the ids and the dislike action with its extra data, plus a Runnable for the
            // presenter to call.
            this.host.showDislikeDialog(motorDislikeInfoBean, view, groupId, new FeedDislikePresenter(this.host.dataRefreshHelper, MotorFeedBaseFragment.getEnterFrom(), this.host.getPageId(), this.host.getSubTab(), this.host.categoryName, this.host.getActivity(), simpleItem.getPos(), groupId, itemId, aggrType, motorDislikeInfoBean.actionType, motorDislikeInfoBean.actionExtra, simpleItem, extraParams, new Runnable() {

                @Override
                public void run() {
                    // The Runnable calls onSetupComplete only when the disliked row is the host's
                    // default position, and -1 means there is none. For example, with default
                    // position 3, a dislike on row 3 triggers it and one on row 5 does not.
                    int defaultPosition = EventLogCallback.this.host.getDefaultPosition();
                    if (defaultPosition != -1 && defaultPosition == simpleItem.getPos()) {
                        EventLogCallback.this.host.onSetupComplete();
                    }
                }
            }));
            // extraParams is read without a null check, so a dislike that passes the checks above
            // still needs a non-null map.
            String objId = "dislike_" + extraParams.get("obj_id");
            String logPb = "";
            // logPb stays "" unless the item's model is a FeedBaseModel.
            if (!(simpleItem.getModel() == null || !(simpleItem.getModel() instanceof FeedBaseModel) || ((FeedBaseModel) simpleItem.getModel()) == null)) {
                logPb = ((FeedBaseModel) simpleItem.getModel()).getLogPb();
            }
            // The event's obj_id is "dislike_" followed by the map's obj_id value, for example
            // "dislike_null" when that key is absent.
            new EventClick().log_pb(logPb).obj_id(objId).group_id(groupId).item_id(itemId).page_id(this.host.getPageId()).sub_tab(this.host.getSubTab()).report();
        }
    }
}
