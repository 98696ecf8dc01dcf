/*
 * Routes taps on a driver video feed card to navigation, like, share, follow, dislike and comment
 * actions, using the DriversVideoModel stored as the item view's tag. onCardClick first picks a
 * branch by the tapped view id. It then checks the sub-click id recorded on the SimpleItem for
 * taps inside the comment list, and otherwise opens the card's own link. Most branches open a
 * scheme through GlobalCardModuleCallbacks, hand work to the FeedActionListener found in the
 * inherited actionMap under the model's click callback key, and log a tracking event. Like counts,
 * read counts and follow progress are written into the model and pushed to the list with
 * notifyItemChanged payloads.
 */
package com.ss.android.globalcard.cardclick;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.holder.UgcVideoItem;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.globalcard.util.LocalImageUtils;
import com.ss.android.logpb.LogPbUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.share.ShareEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields of its own; listeners come from the actionMap inherited from BaseCardHandler.
 * The static helpers below are package-private, so other classes in this package can call them
 * without an instance.
 */
public class DriversVideoClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        // The instanceof test also rejects a null tag, so only views bound to a DriversVideoModel
        // are handled; any other tag makes the whole click a no-op.
        if (viewHolder != null && viewHolder.itemView != null && (viewHolder.itemView.getTag() instanceof DriversVideoModel)) {
            DriversVideoModel driversVideoModel = (DriversVideoModel) viewHolder.itemView.getTag();
            if (driversVideoModel == null) {
                return;
            }
            // For items flagged fromMock, the nine view ids listed next only show a long toast.
            // Any other id, including R.id.ny, R.id.ac4 and the dislike ids, opens the card link
            // instead of reaching the branches below.
            if (driversVideoModel.fromMock) {
                if (!(viewId == R.id.abl || viewId == R.id.abi || viewId == R.id.abq || viewId == R.id.abx || viewId == R.id.a8b || viewId == R.id.abp || viewId == R.id.ac0 || viewId == R.id.adr || viewId == R.id.a5d)) {
                    openCardLink(simpleRecyclerAdapter, simpleItem, driversVideoModel, context);
                    return;
                }
                ToastUtils.showLongToastRes(context, R.string.a4z);
            } else if (viewId == R.id.abx || viewId == R.id.a8b) {
                if (driversVideoModel.user_info == null) {
                    return;
                }
                String schema = driversVideoModel.user_info.schema;
                UrlBuilder urlBuilder = new UrlBuilder(schema);
                // Car params are added only when a motor id is present, and the series fields come
                // along even if they are empty. source_from=video is added in every case, unlike
                // on the R.id.ac0 route below.
                if (!TextUtils.isEmpty(driversVideoModel.getMotorId())) {
                    urlBuilder.addParam("motor_id", driversVideoModel.getMotorId());
                    urlBuilder.addParam("motor_name", driversVideoModel.getMotorName());
                    urlBuilder.addParam("motor_type", driversVideoModel.getMotorType());
                    urlBuilder.addParam("series_id", driversVideoModel.getSeriesId());
                    urlBuilder.addParam("series_name", driversVideoModel.getSeriesName());
                }
                urlBuilder.addParam("source_from", "video");
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                // Logged after the scheme opens, so the follow status recorded is the one at click
                // time.
                trackUserHomeEnter(driversVideoModel);
                return;
            } else if (viewId == R.id.adr) {
                if (!GlobalCardModuleCallbacks.getStateCallback().isCommentDialogEnabled()) {
                    openCardLinkWithComments(simpleRecyclerAdapter, simpleItem, driversVideoModel, context, null);
                } else if (!(actionMap == null || TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey()))) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    if (feedActionListener != null) {
                        feedActionListener.onItemBind(viewHolder, simpleRecyclerAdapter, simpleItem);
                    }
                }
                // This input event is logged on both paths, even when no listener was found.
                GlobalCardModuleCallbacks.getEventCallback().logEventExtended("car_talk_comment_input", driversVideoModel.getSeriesId(), driversVideoModel.getSeriesName(), "101660", driversVideoModel.getGroupId(), (Map<String, String>) null);
                return;
            } else if (viewId == R.id.abl) {
                openCardLinkWithComments(simpleRecyclerAdapter, simpleItem, driversVideoModel, context, null);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("group_id", driversVideoModel.getGroupId());
                hashMap.put("content_type", "ugc_video");
                hashMap.put("log_pb", driversVideoModel.related_log_pb);
                hashMap.put("channel_id", LogPbUtils.getChannelId(driversVideoModel.related_log_pb));
                hashMap.put("req_id", LogPbUtils.getReqId(driversVideoModel.related_log_pb));
                hashMap.put("related_group_id", driversVideoModel.related_group_id);
                hashMap.put("related_content_type", driversVideoModel.related_content_type);
                hashMap.put("related_card_name", "related_forum");
                hashMap.put("car_series_id", driversVideoModel.getSeriesId());
                hashMap.put("car_series_name", driversVideoModel.getSeriesName());
                // obj_text is one of two fixed labels, chosen by isFromPgcVideo.
                hashMap.put("obj_text", driversVideoModel.isFromPgcVideo ? "相关阅读" : "频道");
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_comment_btn", "104628", hashMap);
                return;
            } else if (viewId == R.id.abp) {
                if (driversVideoModel.discuss_label != null) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, driversVideoModel.discuss_label.open_url);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("motor_id", driversVideoModel.discuss_label.concern_id);
                    hashMap.put("motor_name", driversVideoModel.discuss_label.name);
                    hashMap.put("motor_type", driversVideoModel.discuss_label.motor_type);
                    hashMap.put("group_id", driversVideoModel.getGroupId());
                    // req_id and channel_id are left out of the map, not set to empty, when log_pb
                    // is null.
                    if (driversVideoModel.log_pb != null) {
                        hashMap.put("req_id", driversVideoModel.log_pb.imprId);
                        hashMap.put("channel_id", driversVideoModel.log_pb.channel_id);
                    }
                    GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_list_group_tag", "102345", hashMap);
                    return;
                }
                return;
            } else if (viewId == R.id.abi) {
                if (driversVideoModel.user_digg) {
                    ToastUtils.showToastRes(context, R.string.k3);
                    return;
                }
                // Local state changes first, for example digg_count 12 becomes 13, and payload 101
                // redraws the row. If no listener is registered, the local like still stands.
                driversVideoModel.user_digg = true;
                driversVideoModel.digg_count++;
                driversVideoModel.digg_animation = true;
                simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(101));
                if (!(actionMap == null || TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey()))) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    if (feedActionListener != null) {
                        feedActionListener.onReportDetail(driversVideoModel.thread_id, driversVideoModel.log_pb, true, driversVideoModel.getEnterFrom(), driversVideoModel.getPageId(), driversVideoModel.getMotorId(), driversVideoModel.getMotorName(), driversVideoModel.getMotorType(), driversVideoModel.getSeriesId(), driversVideoModel.getSeriesName(), driversVideoModel.position, "ugc_video", driversVideoModel.related_group_id, driversVideoModel.related_content_type, "related_forum");
                    }
                }
                return;
            } else if (viewId == R.id.ad_) {
                openCardLink(simpleRecyclerAdapter, simpleItem, driversVideoModel, context);
                return;
            } else if (viewId == R.id.abq) {
                // Sharing needs share_info, an actionMap, a non-empty callback key and a
                // registered listener; if any is missing the tap is silent.
                if (!(driversVideoModel.share_info == null || actionMap == null || TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey()))) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    if (feedActionListener != null) {
                        // The ShareEventReporter singleton is given the content type and position
                        // 5 before onShare, matching the share_button_position entry added below.
                        ShareEventReporter.getInstance().setContentType("ugc_video");
                        ShareEventReporter.getInstance().setSharePosition(5);
                        Map<String, String> hashMap = new HashMap<>();
                        // Car fields and the __demandId__ entry are included only for items with a
                        // motor id.
                        if (!TextUtils.isEmpty(driversVideoModel.getMotorId())) {
                            hashMap.put("motor_id", driversVideoModel.getMotorId());
                            hashMap.put("motor_name", driversVideoModel.getMotorName());
                            hashMap.put("motor_type", driversVideoModel.getMotorType());
                            hashMap.put("car_series_id", driversVideoModel.getSeriesId());
                            hashMap.put("car_series_name", driversVideoModel.getSeriesName());
                            hashMap.put("__demandId__", "102659");
                        }
                        hashMap.put("log_pb", driversVideoModel.getLogPb());
                        hashMap.put("enter_from", driversVideoModel.getEnterFrom());
                        hashMap.put("group_id", driversVideoModel.getGroupId());
                        hashMap.put("share_button_position", "5");
                        hashMap.put("content_type", "ugc_video");
                        hashMap.put("channel_id", LogPbUtils.getChannelId(driversVideoModel.getLogPb()));
                        hashMap.put("related_group_id", driversVideoModel.related_group_id);
                        hashMap.put("related_content_type", driversVideoModel.related_content_type);
                        hashMap.put("related_card_name", "related_forum");
                        feedActionListener.onShare(driversVideoModel.share_info, driversVideoModel.thread_id, driversVideoModel.thread_id, driversVideoModel.getLogPb(), driversVideoModel.getEnterFrom(), hashMap, 3);
                    }
                }
                return;
            } else if (viewId == R.id.ac0) {
                // Same scheme building as the R.id.abx route, but only for a UgcVideoHolder and
                // without source_from.
                if ((viewHolder instanceof UgcVideoItem.UgcVideoHolder) && driversVideoModel.user_info != null) {
                    UrlBuilder urlBuilder = new UrlBuilder(driversVideoModel.user_info.schema);
                    if (!TextUtils.isEmpty(driversVideoModel.getMotorId())) {
                        urlBuilder.addParam("motor_id", driversVideoModel.getMotorId());
                        urlBuilder.addParam("motor_name", driversVideoModel.getMotorName());
                        urlBuilder.addParam("motor_type", driversVideoModel.getMotorType());
                        urlBuilder.addParam("series_id", driversVideoModel.getSeriesId());
                        urlBuilder.addParam("series_name", driversVideoModel.getSeriesName());
                    }
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                    trackUserHomeEnter(driversVideoModel);
                    return;
                }
                return;
            } else if (viewId == R.id.a5a) {
                // The head label's open_url passes through UrlBuilder with no params added. The
                // header click report is sent only when a non-empty url was opened.
                if (driversVideoModel.head_label != null && !TextUtils.isEmpty(driversVideoModel.head_label.open_url)) {
                    UrlBuilder urlBuilder = new UrlBuilder(driversVideoModel.head_label.open_url);
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                    driversVideoModel.reportHeaderClkEvent("ugc_video");
                    return;
                }
                return;
            } else if (viewId == R.id.ny) {
                // Follow button: only an author not yet followed triggers a request. An author
                // already followed falls through to opening the card link below.
                if (driversVideoModel.user_info == null) {
                    return;
                }
                if (!driversVideoModel.user_info.follow) {
                    // FollowApi.follow takes a LifecycleOwner, so a context that is not one is
                    // reported through LogHelper and no follow request is made.
                    if (context instanceof LifecycleOwner) {
                        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                        // Payload 114 is sent before the request starts. Both consumers are built
                        // with the adapter and the method's position argument, not
                        // simpleItem.getPos().
                        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(114));
                        FollowApi.follow(driversVideoModel.user_info.userId, null, "6008", lifecycleOwner, new DriversVideoFollowConsumer(this, driversVideoModel, lifecycleOwner, simpleRecyclerAdapter, position), new VideoFollowErrorConsumer(simpleRecyclerAdapter, position));
                        // channelId and reqId fall back to empty strings when log_pb is null.
                        String channelId = driversVideoModel.log_pb != null ? driversVideoModel.log_pb.channel_id : "";
                        String reqId = driversVideoModel.log_pb != null ? driversVideoModel.log_pb.imprId : "";
                        // authType is "0" when no motorAuthShowInfo is present, otherwise its
                        // auth_v_type as text; for example, 2 becomes "2".
                        String authType = (driversVideoModel.user_info == null || driversVideoModel.user_info.motorAuthShowInfo == null) ? "0" : String.valueOf(driversVideoModel.user_info.motorAuthShowInfo.auth_v_type);
                        GlobalCardModuleCallbacks.getEventCallback().logEvent(driversVideoModel.user_info.userId, "list", "6008", "from_content", driversVideoModel.thread_id, channelId, reqId, driversVideoModel.video_id, authType, driversVideoModel.getMotorId(), driversVideoModel.getMotorName(), driversVideoModel.getMotorType(), driversVideoModel.getSeriesId(), driversVideoModel.getSeriesName(), "ugc_video");
                        return;
                    }
                    LogHelper.reportError("Context type error " + context.getClass().getCanonicalName());
                    return;
                }
                // Already followed: handled like a plain card click
                openCardLink(simpleRecyclerAdapter, simpleItem, driversVideoModel, context);
                return;
            } else if (viewId == R.id.ac4) {
                // Toggles the recommended users card on a UgcVideoHolder and logs the first label
                // when hiding and the second when showing; other holders ignore the tap.
                if (viewHolder instanceof UgcVideoItem.UgcVideoHolder) {
                    UgcVideoItem.UgcVideoHolder ugcVideoHolder = (UgcVideoItem.UgcVideoHolder) viewHolder;
                    if (ugcVideoHolder.recommendUsers.isCardShown()) {
                        ugcVideoHolder.recommendUsers.animateHide();
                        trackFollowCollapse("收起", driversVideoModel);
                    } else {
                        ugcVideoHolder.recommendUsers.animateShow();
                        trackFollowCollapse("展开", driversVideoModel);
                    }
                    return;
                }
                return;
            } else if (viewId == R.id.a5c) {
                // Only a ThreadViewHolder supplies the anchor view, so for other holders the tap
                // is ignored before any listener lookup.
                View dislikeView = viewHolder instanceof ThreadCell.ThreadViewHolder ? ((ThreadCell.ThreadViewHolder) viewHolder).getDislikeView() : null;
                if (dislikeView == null) {
                    return;
                }
                if (!(actionMap == null || TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey()))) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    if (feedActionListener != null) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("obj_id", "ugc_video");
                        feedActionListener.onDislikeClick(simpleItem, driversVideoModel.dislike_info, dislikeView, driversVideoModel.thread_id, driversVideoModel.thread_id, driversVideoModel.aggr_type, hashMap);
                    }
                }
                return;
            } else if (viewId == R.id.ac6) {
                // Makes the same listener call as the R.id.a5c branch, but anchored on the
                // holder's footer view.
                View moreView = viewHolder instanceof ThreadCell.ThreadViewHolder ? ((ThreadCell.ThreadViewHolder) viewHolder).getFooterView() : null;
                if (moreView == null) {
                    return;
                }
                if (!(actionMap == null || TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey()))) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    if (feedActionListener != null) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("obj_id", "ugc_video");
                        feedActionListener.onDislikeClick(simpleItem, driversVideoModel.dislike_info, moreView, driversVideoModel.thread_id, driversVideoModel.thread_id, driversVideoModel.aggr_type, hashMap);
                    }
                }
                return;
            } else if (simpleItem != null && simpleItem.getSubId() == R.id.afc) {
                int subPos = simpleItem.getSubPos();
                simpleItem.setSubPos(-1);
                simpleItem.setSubId(-1);
                if (subPos < 0) {
                    return;
                }
                // Proceeds only when comment subPos exists and its first image has a non-empty
                // url. For example, subPos 2 with a two-comment list fails the size check and
                // returns.
                if (!(driversVideoModel.comment_list == null || driversVideoModel.comment_list.isEmpty() || driversVideoModel.comment_list.size() <= subPos || driversVideoModel.comment_list.get(subPos) == null || driversVideoModel.comment_list.get(subPos).image_list == null || driversVideoModel.comment_list.get(subPos).image_list.isEmpty() || driversVideoModel.comment_list.get(subPos).image_list.get(0) == null || TextUtils.isEmpty(driversVideoModel.comment_list.get(subPos).image_list.get(0).url))) {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("page_id", GlobalStatManager.getCurPageId());
                    // obj_text is one of two fixed labels, picked by the comment's
                    // high_quality_comment flag.
                    hashMap.put("obj_text", driversVideoModel.comment_list.get(subPos).high_quality_comment ? "神评" : "一般");
                    hashMap.put("comment_id", driversVideoModel.comment_list.get(subPos).comment_id);
                    hashMap.put("sub_tab", GlobalStatManager.getCurSubTab());
                    hashMap.put("material_url", driversVideoModel.comment_list.get(subPos).image_list.get(0).url);
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("car_talk_main_comment_picture", null, null, "102344", driversVideoModel.getGroupId(), hashMap);
                    // The preview opens at index 0 over a one-item list built from the first image
                    // only, serialised to JSON with Gson as the image_list param.
                    UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                    urlBuilder.addParam("index", 0);
                    urlBuilder.addParam("image_list", new Gson().toJson(LocalImageUtils.buildLocalImageList(driversVideoModel.comment_list.get(subPos).image_list.get(0))));
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.build());
                    return;
                } else {
                    return;
                }
            } else if (simpleItem != null && simpleItem.getSubId() == R.id.af9) {
                int subPos = simpleItem.getSubPos();
                simpleItem.setSubPos(-1);
                simpleItem.setSubId(-1);
                if (subPos < 0) {
                    return;
                }
                if (driversVideoModel.comment_list == null || driversVideoModel.comment_list.isEmpty() || driversVideoModel.comment_list.size() <= subPos || driversVideoModel.comment_list.get(subPos) == null) {
                    return;
                }
                CommentBean commentBean = driversVideoModel.comment_list.get(subPos);
                if (commentBean.user_digg == 1) {
                    ToastUtils.showToastRes(context, R.string.k3);
                    return;
                }
                // Local state changes first, for example digg_count 0 becomes 1, then payload 111
                // redraws the row before the listener is told.
                commentBean.user_digg = 1;
                commentBean.digg_count++;
                commentBean.digg_animation = true;
                simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(111));
                if (actionMap != null && !TextUtils.isEmpty(driversVideoModel.getClickCallbackActionKey())) {
                    FeedActionListener feedActionListener = actionMap.get(driversVideoModel.getClickCallbackActionKey());
                    // userId is the model's user_info id, or empty when user_info is null. It is
                    // sent together with the comment's own user_id.
                    String userId = driversVideoModel.user_info != null ? driversVideoModel.user_info.userId : "";
                    if (feedActionListener != null) {
                        viewHolder.getItemViewType();
                        driversVideoModel.getEnterFrom();
                        driversVideoModel.getPageId();
                        // label_flag is turned into its decimal text through StringBuilder.
                        feedActionListener.onReportExtended(commentBean.comment_id, driversVideoModel.getGroupId(), driversVideoModel.getItemId(), driversVideoModel.aggr_type, driversVideoModel.log_pb, commentBean.user_id, new StringBuilder().append(commentBean.label_flag).toString(), "ugc_video", userId, "related_forum", driversVideoModel.related_content_type, driversVideoModel.related_group_id);
                    }
                }
                return;
            } else if (simpleItem != null && simpleItem.getSubId() == R.id.af8) {
                int subPos = simpleItem.getSubPos();
                simpleItem.setSubPos(-1);
                simpleItem.setSubId(-1);
                // Like the other sub-click branches, a reset subPos of -1 is ignored.
                if (!(subPos < 0 || driversVideoModel.comment_list == null || driversVideoModel.comment_list.isEmpty() || subPos >= driversVideoModel.comment_list.size())) {
                    CommentBean commentBean = driversVideoModel.comment_list.get(subPos);
                    TopCommentView.sendCommentEvent(viewHolder.itemView.getContext(), commentBean, "ugc_video", driversVideoModel.getGroupId());
                    openCardLinkWithComments(simpleRecyclerAdapter, simpleItem, driversVideoModel, context, commentBean.comment_id);
                }
                return;
            } else {
                // Any other view id opens the card's own link.
                openCardLink(simpleRecyclerAdapter, simpleItem, driversVideoModel, context);
            }
        }
    }

    /**
     * Stores the loaded recommendations on the model, redraws the row with payload 115 and then
     * publishes the follow state. followBean and the model's user_info must be non-null, or this
     * throws NullPointerException.
     */
    static void onRecommendUsersLoaded(DriversVideoModel driversVideoModel, SimpleRecyclerAdapter simpleRecyclerAdapter, int position, FollowBean followBean, RecommendUsersBean recommendUsersBean) throws Exception {
        driversVideoModel.recommendUsersBean = recommendUsersBean;
        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(115));
        postFollowState(followBean.isFollowing, driversVideoModel.user_info.userId);
    }

    /**
     * Publishes the follow result for the model's user without touching the adapter; user_info
     * must be non-null.
     */
    static void onFollowStateChanged(FollowBean followBean, DriversVideoModel driversVideoModel) throws Exception {
        postFollowState(followBean.isFollowing, driversVideoModel.user_info.userId);
    }

    /**
     * Redraws one row with payload 113 at the adapter position the caller supplies.
     */
    static final void refreshItem(SimpleRecyclerAdapter simpleRecyclerAdapter, int position) throws Exception {
        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(113));
    }

    /**
     * A null model, user_info or log_pb only leaves keys out; the event is still logged, possibly
     * with an empty map. group_id is taken from thread_id.
     */
    private static void trackFollowCollapse(String objText, MotorThreadCellModel motorThreadCellModel) {
        Map<String, String> hashMap = new HashMap<>();
        if (motorThreadCellModel != null) {
            if (motorThreadCellModel.user_info != null) {
                hashMap.put("to_user_id", motorThreadCellModel.user_info.userId);
            }
            hashMap.put("group_id", motorThreadCellModel.thread_id);
            if (motorThreadCellModel.log_pb != null) {
                hashMap.put("channel_id", motorThreadCellModel.log_pb.channel_id);
                hashMap.put("req_id", motorThreadCellModel.log_pb.imprId);
            }
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_recommend_user_after_follow_collapse", objText, "", "", "102115", hashMap);
    }

    /**
     * Packs the follow result into a StatusInfo, with visible holding the following flag and
     * subtitle holding the user id, and passes it to the global value callback.
     */
    private static void postFollowState(boolean isFollowing, String userId) {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.visible = isFollowing;
        statusInfo.subtitle = userId;
        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
    }

    /**
     * Opens open_url with enter, log_pb and category params, plus car params when a motor id is
     * present. An empty open_url makes the whole method a no-op, so read_count and the row stay
     * unchanged.
     */
    private void openCardLink(SimpleRecyclerAdapter simpleRecyclerAdapter, SimpleItem simpleItem, MotorThreadCellModel motorThreadCellModel, Context context) {
        if (motorThreadCellModel != null && !TextUtils.isEmpty(motorThreadCellModel.open_url)) {
            // The fan event and the listener's log call run before the scheme opens.
            postFollowedFanEvent(motorThreadCellModel);
            dispatchAction(motorThreadCellModel.getClickCallbackActionKey(), motorThreadCellModel.video_id);
            UrlBuilder urlBuilder = new UrlBuilder(motorThreadCellModel.open_url);
            urlBuilder.addParam("new_enter_from", motorThreadCellModel.getEnterFrom());
            urlBuilder.addParam("log_pb", motorThreadCellModel.getLogPb());
            urlBuilder.addParam("extra_ugc_category", motorThreadCellModel.getCategoryName());
            if (!TextUtils.isEmpty(motorThreadCellModel.getMotorId())) {
                urlBuilder.addParam("motor_id", motorThreadCellModel.getMotorId());
                urlBuilder.addParam("motor_name", motorThreadCellModel.getMotorName());
                urlBuilder.addParam("motor_type", motorThreadCellModel.getMotorType());
                urlBuilder.addParam("series_id", motorThreadCellModel.getSeriesId());
                urlBuilder.addParam("series_name", motorThreadCellModel.getSeriesName());
            }
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
            // read_count rises by one per open, for example 40 becomes 41, and payloads 102 and
            // 105 redraw the row at simpleItem's position.
            motorThreadCellModel.read_count++;
            simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(102));
            simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(105));
        }
    }

    /**
     * Works like openCardLink, but adds action_type=2 and an optional stick_commentids, and adds
     * the car params even when the motor id is empty.
     */
    private void openCardLinkWithComments(SimpleRecyclerAdapter simpleRecyclerAdapter, SimpleItem simpleItem, MotorThreadCellModel motorThreadCellModel, Context context, String stickCommentIds) {
        if (motorThreadCellModel != null && !TextUtils.isEmpty(motorThreadCellModel.open_url)) {
            postFollowedFanEvent(motorThreadCellModel);
            dispatchAction(motorThreadCellModel.getClickCallbackActionKey(), motorThreadCellModel.video_id);
            UrlBuilder urlBuilder = new UrlBuilder(motorThreadCellModel.open_url);
            urlBuilder.addParam("action_type", 2);
            urlBuilder.addParam("new_enter_from", motorThreadCellModel.getEnterFrom());
            urlBuilder.addParam("log_pb", motorThreadCellModel.getLogPb());
            urlBuilder.addParam("extra_ugc_category", motorThreadCellModel.getCategoryName());
            urlBuilder.addParam("motor_id", motorThreadCellModel.getMotorId());
            urlBuilder.addParam("motor_name", motorThreadCellModel.getMotorName());
            urlBuilder.addParam("motor_type", motorThreadCellModel.getMotorType());
            urlBuilder.addParam("series_id", motorThreadCellModel.getSeriesId());
            urlBuilder.addParam("series_name", motorThreadCellModel.getSeriesName());
            // A null or empty stickCommentIds leaves the param out; the R.id.adr and R.id.abl
            // branches pass null.
            if (!TextUtils.isEmpty(stickCommentIds)) {
                urlBuilder.addParam("stick_commentids", stickCommentIds);
            }
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
            motorThreadCellModel.read_count++;
            simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(102));
            simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(105));
        }
    }

    private static void postFollowedFanEvent(MotorThreadCellModel motorThreadCellModel) {
        // Posts a FollowEvent on the EventBus only for the motor_followed_fan_channel category.
        // userId and serverId are set only when non-empty; otherwise the event is posted with them
        // unset.
        if ("motor_followed_fan_channel".equals(motorThreadCellModel.getCategoryName())) {
            FollowEvent followEvent = new FollowEvent();
            if (!(motorThreadCellModel.user_info == null || TextUtils.isEmpty(motorThreadCellModel.user_info.userId))) {
                followEvent.userId = motorThreadCellModel.user_info.userId;
            }
            if (!TextUtils.isEmpty(motorThreadCellModel.getServerId())) {
                followEvent.serverId = motorThreadCellModel.getServerId();
            }
            EventBus.post(followEvent);
        }
    }

    /**
     * Forwards the video id through onLogEvent to the listener registered under actionKey, if
     * there is one.
     */
    private void dispatchAction(String actionKey, String videoId) {
        FeedActionListener feedActionListener = actionMap.get(actionKey);
        if (feedActionListener != null) {
            feedActionListener.onLogEvent(videoId);
        }
    }

    /**
     * Logs enter_user_home_page with the auth type (0 when unknown), the follow status and the
     * request ids; nothing is logged without user_info.
     */
    private static void trackUserHomeEnter(DriversVideoModel driversVideoModel) {
        if (driversVideoModel.user_info != null) {
            int authType = driversVideoModel.user_info.motorAuthShowInfo != null ? driversVideoModel.user_info.motorAuthShowInfo.auth_v_type : 0;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", driversVideoModel.user_info.userId);
            hashMap.put("user_verify_type", String.valueOf(authType));
            hashMap.put("follow_status", driversVideoModel.user_info.follow ? "followed" : "not_followed");
            hashMap.put("group_id", driversVideoModel.getGroupId());
            if (driversVideoModel.log_pb != null) {
                hashMap.put("req_id", driversVideoModel.log_pb.imprId);
                hashMap.put("channel_id", driversVideoModel.log_pb.channel_id);
            }
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", hashMap);
        }
    }
}
