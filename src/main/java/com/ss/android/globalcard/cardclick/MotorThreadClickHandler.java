/*
 * Routes clicks on a thread card in a recycler list to navigation, image preview, like, share,
 * dislike and follow actions, chosen by the clicked view id or by the item's sub id. The card's
 * model is read from the row view's tag. Most branches read that model, open a scheme URL through
 * the app-utils callback, change model fields and ask the adapter to rebind with a payload, then
 * log an analytics event through the event callback. Actions that need the host screen go through
 * a FeedActionListener, looked up in the inherited actionMap by the model's click callback key.
 * Static helpers build the detail-page URLs, the image preview list and the event parameter maps.
 */
package com.ss.android.globalcard.cardclick;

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
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.holder.DriversPicItem;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.logpb.LogPbUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.share.ShareEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own; the only instance state it reads is the inherited actionMap, and
 * all of its helpers are static.
 */
public class MotorThreadClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(final Context context, RecyclerView.ViewHolder holder, final int position, int itemId, final SimpleItem item, final SimpleRecyclerAdapter adapter) {
        // The instanceof check also turns away rows whose tag holds some other type, so clicks on
        // rows not bound to a DriversPicModel do nothing.
        if (holder == null || holder.itemView == null || !(holder.itemView.getTag() instanceof DriversPicModel)) {
            return;
        }
        final DriversPicModel model = (DriversPicModel) holder.itemView.getTag();
        if (model == null) {
            return;
        }
        // For mock cards, the nine ids listed below only show a toast. Any other id, including adc
        // and the sub-id based comment clicks, falls through to the detail page.
        if (model.fromMock) {
            if (itemId == R.id.abx || itemId == R.id.a8b || itemId == R.id.abl || itemId == R.id.adb
                    || itemId == R.id.abp || itemId == R.id.abi || itemId == R.id.ac0 || itemId == R.id.abq || itemId == R.id.ad_) {
                ToastUtils.showToastRes(context, R.string.a4z);
                return;
            }
            openThreadDetail(adapter, item, model, context);
            return;
        }
        // Opens the author page from user_info.schema. The motor and series params are added only
        // when a motor id is present, so a card without one gets just source_from=news appended.
        if (itemId == R.id.abx || itemId == R.id.a8b) {
            if (model.user_info == null) {
                return;
            }
            String schema = model.user_info.schema;
            UrlBuilder urlBuilder = new UrlBuilder(schema);
            if (!TextUtils.isEmpty(model.getMotorId())) {
                urlBuilder.addParam("motor_id", model.getMotorId());
                urlBuilder.addParam("motor_name", model.getMotorName());
                urlBuilder.addParam("motor_type", model.getMotorType());
                urlBuilder.addParam("series_id", model.getSeriesId());
                urlBuilder.addParam("series_name", model.getSeriesName());
            }
            urlBuilder.addParam("source_from", "news");
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
            reportEnterUserHomePage(model);
            return;
        }
        // Opens the thread with a null stickTopId, so no stick_commentids param is added. The
        // event's channel_id and req_id come from related_log_pb, not from log_pb, and obj_text is
        // "相关阅读" when isFromPgcVideo is set and "频道" otherwise.
        if (itemId == R.id.abl) {
            openThreadWithStickIds(adapter, item, model, context, null);
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", model.getGroupId());
            params.put("content_type", "ugc_article");
            params.put("log_pb", model.related_log_pb);
            params.put("channel_id", LogPbUtils.getChannelId(model.related_log_pb));
            params.put("req_id", LogPbUtils.getReqId(model.related_log_pb));
            params.put("related_group_id", model.related_group_id);
            params.put("related_content_type", model.related_content_type);
            params.put("related_card_name", "related_forum");
            params.put("car_series_id", model.getSeriesId());
            params.put("car_series_name", model.getSeriesName());
            params.put("obj_text", model.isFromPgcVideo ? "相关阅读" : "频道");
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_comment_btn",
                    "104628", params);
            return;
        }
        // A non-negative pic_click_pos together with mShowImage opens the full-size preview at
        // that index; otherwise the detail page opens. For example, with pic_click_pos 2 the
        // preview opens at index 2 and the field drops to -1, so a later click on this id with the
        // field still at -1 opens the detail page and reports "详情页".
        if (itemId == R.id.adb) {
            if (model.pic_click_pos >= 0 && model.mShowImage) {
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                urlBuilder.addParam("index", model.pic_click_pos);
                // If the small and large image lists are missing or differ in length,
                // buildLocalImageList returns an empty list and the preview receives "[]".
                urlBuilder.addParam("image_list", new Gson().toJson(buildLocalImageList(model)));
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.build());
                // The reset is what keeps the next click from reopening the preview at the old
                // index.
                model.pic_click_pos = -1;
                reportPicZoom(model,true);
            } else {
                openThreadDetail(adapter, item, model, context);
                reportPicZoom(model,false);
            }
        } else if (itemId == R.id.adc) {
            if (model.pic_click_pos >= 0 && model.mShowImage) {
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                urlBuilder.addParam("index", model.pic_click_pos);
                urlBuilder.addParam("image_list", new Gson().toJson(buildLocalImageList(model)));
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.build());
                model.pic_click_pos = -1;
                reportPicZoom(model,true);
            } else {
                openThreadDetail(adapter, item, model, context);
                reportPicZoom(model,false);
            }
        } else if (itemId == R.id.abp) {
            // Without discuss_label nothing opens and nothing is logged. The label's concern_id is
            // sent as motor_id.
            if (model.discuss_label == null) {
                return;
            }
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.discuss_label.open_url);
            Map<String, String> map = new HashMap<>();
            map.put("motor_id", model.discuss_label.concern_id);
            map.put("motor_name", model.discuss_label.name);
            map.put("motor_type", model.discuss_label.motor_type);
            map.put("group_id", model.getGroupId());
            // req_id and channel_id are added only when log_pb is present; otherwise the map
            // leaves those keys out.
            if(model.log_pb != null) {
                map.put("req_id", model.log_pb.imprId);
                map.put("channel_id", model.log_pb.channel_id);
            }
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_list_group_tag", "102345", map);
        } else if (itemId == R.id.abi) {
            // A second like only shows a toast and leaves the count alone. Otherwise the flags and
            // count are changed before notifyItemChanged with payload 101, so the rebind sees the
            // new values; for example, a digg_count of 7 becomes 8.
            if (model.user_digg) {
                ToastUtils.showToastRes(context, R.string.k3);
                return;
            }
            model.user_digg = true;
            model.digg_count++;
            model.digg_animation = true;
            adapter.notifyItemChanged(item.getPos(), 101);
            // When there is no actionMap, no key or no listener, the like stays local to the model
            // and nothing reports it.
            if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if(listener != null) {
                    listener.onReportDetail(model.thread_id, model.log_pb, false,
                            model.getEnterFrom(),
                            model.getPageId(),
                            model.getMotorId(),
                            model.getMotorName(),
                            model.getMotorType(),
                            model.getSeriesId(),
                            model.getSeriesName(),
                            model.position,
                            "ugc_article",
                            model.related_group_id,
                            model.related_content_type,
                            "related_forum"
                    );
                }
            }
        } else if (itemId == R.id.ad_) {
            openThreadDetail(adapter, item, model, context);
        } else if (itemId == R.id.abq) {
            // Sharing needs share_info, an actionMap and a callback key. If any of them is
            // missing, the click returns without logging anything.
            if(model.share_info == null) {
                return;
            }
            if (actionMap == null) {
                return;
            }
            if (TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                return;
            }
            FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
            if(listener != null) {
                // The shared reporter is given the content type and position 5 before onShare is
                // called, and share_button_position "5" is sent alongside.
                ShareEventReporter.getInstance().setContentType("ugc_article");
                ShareEventReporter.getInstance().setSharePosition(5);

                Map<String, String> eventParams = new HashMap<>();
                // The motor and series fields and the demand id go into the share params only when
                // a motor id is present.
                if(!TextUtils.isEmpty(model.getMotorId())) {
                    eventParams.put("motor_id", model.getMotorId());
                    eventParams.put("motor_name", model.getMotorName());
                    eventParams.put("motor_type", model.getMotorType());
                    eventParams.put("car_series_id", model.getSeriesId());
                    eventParams.put("car_series_name", model.getSeriesName());
                    eventParams.put("__demandId__", "102659");
                }
                eventParams.put("log_pb", model.getLogPb());
                eventParams.put("enter_from", model.getEnterFrom());
                eventParams.put("group_id", model.getGroupId());
                eventParams.put("share_button_position", "5");
                eventParams.put("content_type", "ugc_article");
                eventParams.put("channel_id", LogPbUtils.getChannelId(model.getLogPb()));
                eventParams.put("related_group_id", model.related_group_id);
                eventParams.put("related_content_type", model.related_content_type);
                eventParams.put("related_card_name", "related_forum");

                listener.onShare(model.share_info, model.thread_id, model.thread_id,
                        model.getLogPb(), model.getEnterFrom(), eventParams, 1);

            }

        } else if (itemId == R.id.ac0) {
            // Acts like the abx branch, but only for DriversPicViewHolder rows with user_info, and
            // it adds no source_from param.
            if (holder instanceof DriversPicItem.DriversPicViewHolder && model.user_info != null) {
                String url = model.user_info.schema;
                UrlBuilder urlBuilder = new UrlBuilder(url);
                if (!TextUtils.isEmpty(model.getMotorId())) {
                    urlBuilder.addParam("motor_id", model.getMotorId());
                    urlBuilder.addParam("motor_name", model.getMotorName());
                    urlBuilder.addParam("motor_type", model.getMotorType());
                    urlBuilder.addParam("series_id", model.getSeriesId());
                    urlBuilder.addParam("series_name", model.getSeriesName());
                }
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                reportEnterUserHomePage(model);
            }
        } else if (itemId == R.id.a5a) {
            // A missing head_label or an empty open_url ignores the click. Otherwise the label URL
            // opens unchanged and the header click event is reported.
            if(model.head_label == null || TextUtils.isEmpty(model.head_label.open_url)) {
                return;
            }
            UrlBuilder urlBuilder = new UrlBuilder(model.head_label.open_url);
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
            model.reportHeaderClkEvent("ugc_article");
        } else if (itemId == R.id.ny){
            if (model.user_info == null) {
                return;
            }
            // An unfollowed author starts a follow request, while an already-followed author's
            // button opens the detail page instead.
            if (!model.user_info.follow) {
                if (context instanceof android.arch.lifecycle.LifecycleOwner) {
                    android.arch.lifecycle.LifecycleOwner lifeCycleOwner = (android.arch.lifecycle.LifecycleOwner) context;
                    // The row is rebound with payload 114 before the request is sent. The two
                    // consumers receive the request's results, with this handler, the model, the
                    // adapter and the position.
                    adapter.notifyItemChanged(position, 114);
                    FollowApi.follow(model.user_info.userId, null, "6008", lifeCycleOwner,
                            new FollowClickConsumer(this, model, lifeCycleOwner, adapter, position),
                            new AdapterRefreshConsumer(adapter, position));
                    // A missing log_pb yields empty channel and impression ids rather than nulls
                    // in the event.
                    String channelId = model.log_pb != null ? model.log_pb.channel_id : "";
                    String imprId = model.log_pb != null ? model.log_pb.imprId : "";
                    // The verify type is "0" when there is no auth info, and otherwise auth_v_type
                    // turned into a string.
                    String authVType = "0";
                    if (model.user_info == null || model.user_info.motorAuthShowInfo == null) {
                        authVType = "0";
                    } else {
                        authVType = String.valueOf(model.user_info.motorAuthShowInfo.auth_v_type);
                    }
                    GlobalCardModuleCallbacks.getEventCallback().logEvent(model.user_info.userId, "list", "6008", "from_content", model.thread_id,
                            channelId, imprId,
                            model.video_id, authVType,
                            model.getMotorId(), model.getMotorName(), model.getMotorType(), model.getSeriesId(), model.getSeriesName(), "ugc_article");
                } else {
                    // A context that is not a LifecycleOwner gets only an error report: no follow
                    // request, no rebind and no event.
                    LogHelper.reportError("Context type error " + context.getClass().getCanonicalName());
                }
            } else {
                openThreadDetail(adapter, item, model, context);
            }
        } else if (itemId == R.id.ac4) {
            // Toggles the recommended-users card on DriversPicViewHolder rows and reports "收起"
            // when hiding it and "展开" when showing it.
            if(holder instanceof DriversPicItem.DriversPicViewHolder) {
                DriversPicItem.DriversPicViewHolder picHolder = (DriversPicItem.DriversPicViewHolder)holder;
                if (picHolder.recommendUsers.isCardShown()) {
                    picHolder.recommendUsers.animateHide();
                    reportRecommendUserAfterFollowCollapse("收起", model);
                } else {
                    picHolder.recommendUsers.animateShow();
                    reportRecommendUserAfterFollowCollapse("展开", model);
                }
            }
        } else if (itemId == R.id.a5c) {

            // The dislike popup is anchored to the thread holder's dislike view. If the holder is
            // not a ThreadViewHolder, or the view is null, the click is ignored.
            View v = null;
            if(holder instanceof ThreadCell.ThreadViewHolder) {
                v = ((ThreadCell.ThreadViewHolder)holder).getDislikeView();
            }

            if(v == null) {
                return;
            }

            if (actionMap == null){
                return;
            }
            if (TextUtils.isEmpty(model.getClickCallbackActionKey())){
                return;
            }

            FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
            if(listener != null) {
                Map<String, String> params = new HashMap<>();
                params.put("obj_id", "ugc_article");
                listener.onDislikeClick(item, model.dislike_info, v, model.thread_id, model.thread_id, model.aggr_type, params);
            }
        } else if (itemId == R.id.ac6) {

            // Same dislike call as the a5c branch, but anchored to the footer view instead.
            View v = null;
            if(holder instanceof ThreadCell.ThreadViewHolder) {
                v = ((ThreadCell.ThreadViewHolder)holder).getFooterView();
            }

            if(v == null) {
                return;
            }
            if (actionMap == null){
                return;
            }
            if (TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                return;
            }
            FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
            if(listener != null) {
                Map<String, String> params = new HashMap<>();
                params.put("obj_id", "ugc_article");
                listener.onDislikeClick(item, model.dislike_info, v, model.thread_id, model.thread_id, model.aggr_type, params);
            }
        } else if (item != null && item.getSubId() == R.id.afc) {
            if (model.comment_list != null
                    && !model.comment_list.isEmpty()
                    && model.comment_list.get(0) != null) {
                if(model.comment_list.get(0).image_list != null
                        && !model.comment_list.get(0).image_list.isEmpty()
                        && model.comment_list.get(0).image_list.get(0) != null
                        && !TextUtils.isEmpty(model.comment_list.get(0).image_list.get(0).url)) {

                    Map<String, String> params = new HashMap<>();
                    params.put("page_id", GlobalStatManager.getCurPageId());
                    params.put("obj_text",  model.comment_list.get(0).high_quality_comment? "神评" : "一般");
                    params.put("comment_id", model.comment_list.get(0).comment_id);
                    params.put("sub_tab", GlobalStatManager.getCurSubTab());
                    params.put("material_url", model.comment_list.get(0).image_list.get(0).url);
                    GlobalCardModuleCallbacks.getEventCallback()
                            .logEventExtended("car_talk_main_comment_picture",
                                    null, null, "102344", model.getGroupId(), params);

                    UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                    urlBuilder.addParam("index", 0);
                    Gson gson = new Gson();

                    ImageUrlBean imageUrlBean = model.comment_list.get(0).image_list.get(0);
                    // Builds a one-entry preview list of type 0, with the same image as both small
                    // and large, and opens it at index 0.
                    List<ThreadCellLocalImageHolderBean> list = new ArrayList<ThreadCellLocalImageHolderBean>();
                    ThreadCellLocalImageHolderBean bean = new ThreadCellLocalImageHolderBean();
                    bean.type = 0;
                    bean.large_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
                    bean.small_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
                    list.add(bean);
                    urlBuilder.addParam("image_list", gson.toJson(list));

                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.build());
                    // commentId stays empty unless the first comment is high quality, so the event
                    // names a comment only for those.
                    String commentId = "";
                    if (model.comment_list != null
                            && !model.comment_list.isEmpty()
                            && model.comment_list.get(0) != null
                            && model.comment_list.get(0).high_quality_comment) {
                        commentId = model.comment_list.get(0).comment_id;
                    }
                    GlobalCardModuleCallbacks.getEventCallback()
                            .logEventTimed("car_talk_main_comment", "神评", "101660",
                                    commentId, model.getGroupId());
                    return;
                }

            } else {
                return;
            }
        } else if (item != null && item.getSubId() == R.id.af9) {
            // The sub position and sub id are cleared before any validation, so a stale value is
            // never reused by a later click. For example, subPos 3 with two comments clears both
            // fields and does nothing else.
            int subPos = item.getSubPos();
            item.setSubPos(-1);
            item.setSubId(-1);
            if (subPos < 0) {
                return;
            }
            if (model.comment_list != null
                    && !model.comment_list.isEmpty()
                    && model.comment_list.size() > subPos
                    && model.comment_list.get(subPos) != null) {
                CommentBean commentBean = model.comment_list.get(subPos);
                // On a comment, user_digg is an int where 1 marks a like already made; a repeat
                // like only shows a toast.
                if (commentBean.user_digg == 1) {
                    ToastUtils.showToastRes(context, R.string.k3);
                    return;
                }
                commentBean.user_digg = 1;
                commentBean.digg_count++;
                commentBean.digg_animation = true;
                // The comment is updated in place and rebound with payload 111 before any listener
                // lookup, so the like shows even when no listener reports it.
                adapter.notifyItemChanged(item.getPos(), 111);
                if (actionMap == null){
                    return;
                }
                if (TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }
                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if(listener != null) {
                    String pgcUserId = "";
                    if (model.user_info != null) {
                        pgcUserId = model.user_info.userId;
                    }
                    int cellType = holder.getItemViewType();
                    String enterFrom = model.getEnterFrom();
                    String pageId = model.getPageId();
                    String pgcId = commentBean.user_id;// 评论人 id
                    String labelFlag = commentBean.label_flag + "";
                    listener.onReportExtended(commentBean.comment_id, model.getGroupId(), model.getItemId(),
                            model.aggr_type,model.log_pb, pgcId, labelFlag,
                            "ugc_article", pgcUserId,
                            "related_forum", model.related_content_type,
                            model.related_group_id);
                }
            }
        } else if (item != null && item.getSubId() == R.id.af8) {
            int subPos = item.getSubPos();
            item.setSubPos(-1);
            item.setSubId(-1);

            // Both bounds are checked here, so an unset sub position of -1 is skipped.
            if (model.comment_list != null
                    && !model.comment_list.isEmpty()
                    && subPos >= 0
                    && subPos < model.comment_list.size()) {
                CommentBean commentBean = model.comment_list.get(subPos);
                // Opens the thread with this comment's id as stick_commentids, then sends the
                // comment event using the row view's context.
                openThreadWithStickIds(adapter, item, model, context, commentBean.comment_id);
                TopCommentView.sendCommentEvent(holder.itemView.getContext(),
                        commentBean, "ugc_article", model.getGroupId());
            }
        } else {
            // Any other id, and any click on a mock card that was not handled above, opens the
            // detail page.
            openThreadDetail(adapter, item, model, context);
        }
    }

    /**
     * A null model or a missing user_info or log_pb just leaves keys out, so the event is still
     * logged, possibly with an empty map.
     */
    private static void reportRecommendUserAfterFollowCollapse(String clickPosition, MotorThreadCellModel model) {
        Map<String, String> map = new HashMap<>();
        if(model != null) {
            if(model.user_info != null) {
                map.put("to_user_id", model.user_info.userId);
            }
            map.put("group_id", model.thread_id);
            if(model.log_pb != null) {
                map.put("channel_id", model.log_pb.channel_id);
                map.put("req_id", model.log_pb.imprId);
            }
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_recommend_user_after_follow_collapse", clickPosition, "", "", "102115", map);
    }

    /**
     * Stores the loaded recommendations, rebinds the row with payload 115 and posts the follow
     * state. It dereferences model.user_info, so that field must be non-null.
     */
    static void onRecommendUsersLoaded(DriversPicModel model, SimpleRecyclerAdapter adapter, int position, FollowBean bean,
            RecommendUsersBean recommendUsersBean) throws Exception {
        model.recommendUsersBean = recommendUsersBean;
        adapter.notifyItemChanged(position, 115);
        postFollowStateEvent(bean.isFollowing, model.user_info.userId);
    }

    /**
     * Posts only the follow state and touches neither the model nor the adapter. As above,
     * user_info must be non-null.
     */
    static void onFollowStateChanged(FollowBean bean, DriversPicModel model) throws Exception {
        postFollowStateEvent(bean.isFollowing, model.user_info.userId);
    }

    /**
     * StatusInfo's visible field carries the following flag and its subtitle carries the user id.
     * The value callback receives the object.
     */
    private static void postFollowStateEvent(boolean visible, String userId) {
        StatusInfo info = new StatusInfo();
        info.visible = visible;
        info.subtitle = userId;
        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(info);
    }

    /**
     * Rebinds the row at position with payload 113.
     */
    static final void notifyPayloadChanged(SimpleRecyclerAdapter adapter,final int position) throws Exception {
        adapter.notifyItemChanged(position, 113);
    }

    /**
     * Posts a FollowEvent only for the "motor_followed_fan_channel" category. The user id and
     * server id are filled in only when they are non-empty, so otherwise those fields stay at
     * their defaults.
     */
    private static void sendFanChannelEvent(MotorThreadCellModel model) {
        if("motor_followed_fan_channel".equals(model.getCategoryName())) {
            FollowEvent e = new FollowEvent();
            if(model.user_info != null && !TextUtils.isEmpty(model.user_info.userId)) {
                e.userId = model.user_info.userId;
            }

            if(!TextUtils.isEmpty(model.getServerId())) {
                e.serverId = model.getServerId();
            }
            EventBus.post(e);
        }
    }

    /**
     * Differs from openThreadDetail by adding action_type=2, extra_ugc_category and, when
     * stickTopId is non-empty, stick_commentids. A null model or an empty open_url opens nothing
     * and changes nothing.
     */
    private static void openThreadWithStickIds(SimpleRecyclerAdapter adapter,
                                               SimpleItem item, MotorThreadCellModel model, final Context context,
                                               String stickTopId) {
        if (model == null || TextUtils.isEmpty(model.open_url)) {
            return;
        }
        sendFanChannelEvent(model);
        UrlBuilder urlBuilder = new UrlBuilder(model.open_url);
        urlBuilder.addParam("action_type", 2);
        urlBuilder.addParam("new_enter_from", model.getEnterFrom());
        urlBuilder.addParam("log_pb", model.getLogPb());

        urlBuilder.addParam("extra_ugc_category", model.getCategoryName());
        urlBuilder.addParam("category_name", model.getCategoryName());
        urlBuilder.addParam("motor_id", model.getMotorId());
        urlBuilder.addParam("motor_name", model.getMotorName());
        urlBuilder.addParam("motor_type", model.getMotorType());
        urlBuilder.addParam("series_id", model.getSeriesId());
        urlBuilder.addParam("series_name", model.getSeriesName());
        if(!TextUtils.isEmpty(stickTopId)) {
            urlBuilder.addParam("stick_commentids", stickTopId);
        }
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
        // read_count is raised only in the local model, and the row is then rebound with payloads
        // 102 and 105.
        model.read_count += 1;
        adapter.notifyItemChanged(item.getPos(), 102);
        adapter.notifyItemChanged(item.getPos(), 105);
    }

    /**
     * Opens the thread with the entry, log and motor params. The fan channel event is sent first,
     * and afterwards read_count is raised and the row is rebound just as in
     * openThreadWithStickIds.
     */
    private static void openThreadDetail(SimpleRecyclerAdapter adapter,
                                         SimpleItem item, MotorThreadCellModel model, final Context context) {
        if (model == null || TextUtils.isEmpty(model.open_url)) {
            return;
        }
        sendFanChannelEvent(model);
        UrlBuilder urlBuilder = new UrlBuilder(model.open_url);
        urlBuilder.addParam("new_enter_from", model.getEnterFrom());
        urlBuilder.addParam("log_pb", model.getLogPb());

        urlBuilder.addParam("category_name", model.getCategoryName());

        urlBuilder.addParam("motor_id", model.getMotorId());
        urlBuilder.addParam("motor_name", model.getMotorName());
        urlBuilder.addParam("motor_type", model.getMotorType());
        urlBuilder.addParam("series_id", model.getSeriesId());
        urlBuilder.addParam("series_name", model.getSeriesName());
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
        model.read_count += 1;
        adapter.notifyItemChanged(item.getPos(), 102);
        adapter.notifyItemChanged(item.getPos(), 105);
    }

    /**
     * Pairs small and large images by index, taking type from the small list. For example, three
     * small and three large images give three entries, while three small and two large give an
     * empty list.
     */
    private static List<ThreadCellLocalImageHolderBean> buildLocalImageList(MotorThreadCellModel model){
        List<ThreadCellLocalImageHolderBean> list = new ArrayList<ThreadCellLocalImageHolderBean>();
        if(model == null || model.image_list == null || model.large_image_list == null) {
            return list;
        }
        List<ThreadCellImageBean> imageList = model.image_list;
        List<ThreadCellImageBean> largeImageList = model.large_image_list;
        if(imageList.size() != largeImageList.size()) {
            return list;
        }
        int size = imageList.size();
        for(int i = 0; i < size; i++) {
            ThreadCellImageBean image = imageList.get(i);
            ThreadCellLocalImageHolderBean bean = new ThreadCellLocalImageHolderBean();
            bean.type = image.type;
            bean.small_image = new ThreadCellLocalImageBean(image.url, image.width, image.height);
            image = largeImageList.get(i);
            bean.large_image = new ThreadCellLocalImageBean(image.url, image.width, image.height);
            list.add(bean);
        }

        return list;
    }

    /**
     * isLargePic tells the two outcomes apart: the full-size preview reports "大图" and the detail
     * page reports "详情页". A missing log_pb is reported as an empty string.
     */
    private static void reportPicZoom(DriversPicModel model, boolean isLargePic) {
        if (model == null) {
            return;
        }
        // log_pb is sent as its toString form, and the last three arguments are the motor fields,
        // which go out unchecked.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("car_talk_main_pic_zoom",
                "103496", model.getPageId(),
                model.getGroupId(), "ugc_article", model.getSubTab(),
                model.log_pb != null ? model.log_pb.toString() : "",
                isLargePic?"大图":"详情页",
                model.getMotorId(),
                model.getMotorName(),
                model.getMotorType());
    }

    /**
     * Without user_info no event is logged. The verify type defaults to 0 and follow_status
     * reflects user_info.follow at the moment of the click.
     */
    private static void reportEnterUserHomePage(MotorThreadCellModel model) {
        if(model.user_info == null) {
            return;
        }
        int authVType = 0;
        if(model.user_info.motorAuthShowInfo != null) {
            authVType = model.user_info.motorAuthShowInfo.auth_v_type;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", model.user_info.userId);
        params.put("user_verify_type", String.valueOf(authVType));
        params.put("follow_status", model.user_info.follow ? "followed" : "not_followed");
        params.put("group_id", model.thread_id);
        if(model.log_pb != null) {
            params.put("req_id", model.log_pb.imprId);
            params.put("channel_id", model.log_pb.channel_id);
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", params);
    }
}
