/*
 * Routes a click on a feed card backed by a DriversTextModel to an action chosen by the clicked
 * view's id. The actions cover opening profiles and detail pages, likes, follow, share, dislike,
 * and toggling the recommended-users panel. onCardClick reads the model from the item view's tag.
 * Each branch then opens a scheme through GlobalCardModuleCallbacks, changes flags or counters on
 * the model, asks the adapter to rebind the row with an integer payload, and logs an analytics
 * event. Likes, shares and dislikes are passed to a FeedActionListener, found in the inherited
 * actionMap by the model's click callback key. The follow request runs asynchronously through
 * FollowApi, and NotifyItemConsumer calls back into notifyFollowFailed here.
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
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.holder.UgcArticleItem;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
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
 * Declares no fields of its own. Per-click state is kept on the model and on the SimpleItem's sub
 * id and sub position, which the whole-card branch reads and then resets.
 */
public class DriversTextClickHandler extends BaseCardHandler {
    /**
     * The model comes from the holder's tag, not from item. position is used only by the follow
     * branch; every other rebind uses item.getPos().
     */
    @Override
    public final void onCardClick(final Context context, final RecyclerView.ViewHolder holder, final int position,
                                  int clickViewId, SimpleItem item,
                                  final SimpleRecyclerAdapter adapter ) {

        // A null tag also fails the instanceof test, so this one guard covers both an unset tag
        // and one of another type.
        if (holder == null || holder.itemView == null || !(holder.itemView.getTag() instanceof DriversTextModel))
            return;
        final DriversTextModel model = (DriversTextModel) holder.itemView.getTag();
        if (model == null) {
            return;
        }
        // Two view ids share one action: open the author's profile scheme, logged afterwards by
        // reportUserHomeEnter.
        if (clickViewId == R.id.abx || clickViewId == R.id.a8b) {
            if (model.user_info != null) {
                String openUrl = model.user_info.schema;

                // The five motor and series parameters are added together only when getMotorId()
                // is non-empty, so a card without a motor sends none of them.
                UrlBuilder builder = new UrlBuilder(openUrl);
                if (!TextUtils.isEmpty(model.getMotorId())) {
                    builder.addParam("motor_id", model.getMotorId());
                    builder.addParam("motor_name", model.getMotorName());
                    builder.addParam("motor_type", model.getMotorType());
                    builder.addParam("series_id", model.getSeriesId());
                    builder.addParam("series_name", model.getSeriesName());
                }
                // source_from is appended on every call of this branch; the ac0 branch below opens
                // the same profile URL without it.
                builder.addParam("source_from", "news");
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());

                // Logging runs after the scheme is opened, and reportUserHomeEnter repeats the
                // user_info null check itself.
                reportUserHomeEnter(model);
            }

        } else if (clickViewId == R.id.abl) {
            // Passing null for stickCommentIds opens the plain detail page. The event below is
            // logged even when open_url is empty and openThreadDetail opened nothing.
            openThreadDetail(adapter, item, model, context, null);
            final HashMap<String,String> params = new HashMap<>();
            params.put("group_id", model.getGroupId());
            params.put("content_type", "ugc_article");
            params.put("log_pb", model.related_log_pb);
            // channel_id and req_id are parsed from the same related_log_pb string that is sent as
            // log_pb, not from the model's log_pb object.
            params.put("channel_id", LogPbUtils.getChannelId(model.related_log_pb));
            params.put("req_id", LogPbUtils.getReqId(model.related_log_pb));
            params.put("related_group_id", model.related_group_id);
            params.put("related_content_type", model.related_content_type);
            params.put("related_card_name", "related_forum");
            //车系上报
            params.put("car_series_id", model.getSeriesId());
            params.put("car_series_name", model.getSeriesName());
            // obj_text is one of two fixed labels, chosen by isFromPgcVideo.
            params.put("obj_text", model.isFromPgcVideo ? "相关阅读" : "频道");
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_comment_btn","104628", params);
        } else if (clickViewId == R.id.af9) {
            // This id likes only the first comment in the list. The af9 sub-id path further down
            // handles a like on a comment at any index.
            if (model.comment_list != null && !model.comment_list.isEmpty() && model.comment_list.get(0) != null) {
                CommentBean commentBean = model.comment_list.get(0);
                // user_digg of 1 marks an existing like, so a second tap only shows the toast and
                // the count is not raised twice.
                if (commentBean.user_digg == 1) {
                    ToastUtils.showToastRes(context, R.string.k3);
                    return;
                }
                // The model is changed before the rebind so the payload 111 bind sees the new
                // state, e.g. digg_count 4 becomes 5 with the animation flag set.
                commentBean.user_digg = 1;
                commentBean.digg_count++;
                commentBean.digg_animation = true;
                adapter.notifyItemChanged(item.getPos(), Integer.valueOf(111));
                // The report is optional: without an actionMap, a non-empty callback key and a
                // registered listener, the like stays local to the model.
                if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    FeedActionListener listener =
                            actionMap.get(model.getClickCallbackActionKey());
                    if (listener != null) {
                        // Falls back to an empty string when the card has no user_info.
                        String userId = "";
                        if (model.user_info != null) {
                            userId = model.user_info.userId;
                        }
                        listener.onReportExtended(commentBean.comment_id, model.getGroupId(),
                                model.getItemId(), model.aggr_type, model.log_pb,
                                commentBean.user_id, commentBean.label_flag + "",
                                "ugc_article", userId, "related_forum",
                                model.related_content_type, model.related_group_id);
                    }
                }
            }
        } else if (clickViewId == R.id.abp) {
            // Without a discuss_label, nothing is opened or logged.
            if (model.discuss_label != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.discuss_label.open_url);
                Map<String , String> params = new HashMap();
                params.put("motor_id", model.discuss_label.concern_id);
                params.put("motor_name", model.discuss_label.name);
                params.put("motor_type", model.discuss_label.motor_type);
                params.put("group_id", model.getGroupId());
                // Here req_id and channel_id come from the parsed log_pb object. They are left out
                // entirely when it is null.
                if (model.log_pb != null) {
                    params.put("req_id", model.log_pb.imprId);
                    params.put("channel_id", model.log_pb.channel_id);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_list_group_tag","102345", params);
            }
        } else if (clickViewId == R.id.abi) {
            // Card-level like: model.user_digg is a boolean, unlike the int flag on CommentBean,
            // and the rebind uses payload 101 instead of 111.
            if (model.user_digg) {
                ToastUtils.showToastRes(context, R.string.k3);
            } else {
                model.user_digg = true;
                model.digg_count++;
                model.digg_animation = true;
                adapter.notifyItemChanged(item.getPos(), Integer.valueOf(101));
                if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                    if (listener != null) {
                        // thread_id identifies the card and false is passed as the third argument;
                        // the listener performs the report.
                        listener.onReportDetail(model.thread_id,
                                model.log_pb, false, model.getEnterFrom(),
                                model.getPageId(), model.getMotorId(), model.getMotorName(),
                                model.getMotorType(), model.getSeriesId(), model.getSeriesName(),
                                model.position, "ugc_article", model.related_group_id, model.related_content_type, "related_forum");
                    }
                }
            }
        } else if (clickViewId == R.id.ac0) {
            // This profile path needs a UgcArticleHolder as well as user_info; for any other
            // holder type this id does nothing.
            if (holder instanceof UgcArticleItem.UgcArticleHolder && model.user_info != null) {
                String openUrl = model.user_info.schema;
                UrlBuilder builder = new UrlBuilder(openUrl);
                if (!TextUtils.isEmpty(model.getMotorId())) {
                    builder.addParam("motor_id", model.getMotorId());
                    builder.addParam("motor_name", model.getMotorName());
                    builder.addParam("motor_type", model.getMotorType());
                    builder.addParam("series_id", model.getSeriesId());
                    builder.addParam("series_name", model.getSeriesName());
                }
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                //user_info 埋点
                reportUserHomeEnter(model);
            }
        } else if (clickViewId == R.id.a5a) {
            // Only a head label with a non-empty open_url is opened. The click is then reported
            // through the model's own header event with the fixed content type.
            if (model.head_label != null && !TextUtils.isEmpty(model.head_label.open_url)) {
                UrlBuilder builder = new UrlBuilder(model.head_label.open_url);
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                model.reportHeaderClkEvent("ugc_article");
            }
        }else if (clickViewId == R.id.ac4) {
            // Toggles the recommended-users panel: isCardShown decides between hide and show, and
            // the matching fixed label is logged as the event's action.
            if (holder instanceof UgcArticleItem.UgcArticleHolder) {
                if (((UgcArticleItem.UgcArticleHolder) holder).recommendUsers.isCardShown()) {
                    ((UgcArticleItem.UgcArticleHolder) holder).recommendUsers.animateHide();
                    sendFollowCollapseEvent("收起", model);
                } else {
                    ((UgcArticleItem.UgcArticleHolder) holder).recommendUsers.animateShow();
                    sendFollowCollapseEvent("展开", model);
                }
            }
        } else if (clickViewId == R.id.a5c) {
            // The dislike popup is anchored on the ThreadViewHolder's divider view. Any other
            // holder, or a null view, ends the click before the listener lookup.
            final View moreBtn =  holder instanceof ThreadCell.ThreadViewHolder ?
                    ((ThreadCell.ThreadViewHolder) holder).getDividerView() : null;
            if (moreBtn == null) {
                return;
            }
            if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if (listener != null) {
                    Map<String, String> featureParamsMap = new HashMap<>();
                    // obj_id carries the fixed content type of this card.
                    featureParamsMap.put("obj_id", "ugc_article");
                    listener.onDislikeClick(item, model.dislike_info, moreBtn,
                            model.thread_id, model.thread_id, model.aggr_type,
                            featureParamsMap);
                }
            }
        } else if (clickViewId == R.id.ac6) {
            // Same dislike flow as the branch above, anchored on the footer view instead;
            // thread_id is again passed in both id positions.
            final View moreBtn =  holder instanceof ThreadCell.ThreadViewHolder ?
                    ((ThreadCell.ThreadViewHolder) holder).getFooterView() : null;
            if (moreBtn == null) {
                return;
            }
            if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if (listener != null) {
                    Map<String, String> featureParamsMap = new HashMap<>();
                    featureParamsMap.put("obj_id", "ugc_article");
                    listener.onDislikeClick(item, model.dislike_info, moreBtn,
                            model.thread_id, model.thread_id, model.aggr_type,
                            featureParamsMap);
                }
            }
        } else if (clickViewId == R.id.abq) {
            // Sharing needs share_info and a registered listener. ShareEventReporter is a shared
            // instance, so content type and position 5 are set on it before onShare runs.
            if (model.share_info != null && actionMap != null  &&
                    !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if (listener != null) {
                    ShareEventReporter.getInstance().setContentType("ugc_article");
                    ShareEventReporter.getInstance().setSharePosition(5);
                    Map<String, String> paramsMap = new HashMap<>();
                    if (!TextUtils.isEmpty(model.getMotorId())) {
                        paramsMap.put("motor_id", model.getMotorId());
                        paramsMap.put("motor_name", model.getMotorName());
                        paramsMap.put("motor_type", model.getMotorType());
                        paramsMap.put("car_series_id", model.getSeriesId());
                        paramsMap.put("car_series_name", model.getSeriesName());
                        // The demand id is added only together with the motor fields, i.e. only
                        // when getMotorId() is non-empty.
                        paramsMap.put("__demandId__", "102659");
                    }
                    paramsMap.put("log_pb", model.getLogPb());
                    paramsMap.put("enter_from", model.getEnterFrom());
                    paramsMap.put("group_id", model.getGroupId());
                    // Sent as the string "5" to match the int position set on ShareEventReporter
                    // above.
                    paramsMap.put("share_button_position", "5");
                    paramsMap.put("content_type", "ugc_article");
                    paramsMap.put("channel_id", LogPbUtils.getChannelId(model.getLogPb()));
                    paramsMap.put("related_group_id", model.related_group_id);
                    paramsMap.put("related_content_type", model.related_content_type);
                    paramsMap.put("related_card_name", "related_forum");
                    listener.onShare(model.share_info, model.thread_id, model.thread_id,
                            model.getLogPb(), model.getEnterFrom(),
                            paramsMap, 2);
                }
            }
        } else {
            // Follow button: an unfollowed author triggers a follow request and the method
            // returns. An already followed author falls through to open the detail page.
            if (clickViewId == R.id.ny) {
                if (model.user_info == null) return;
                if (!model.user_info.follow) {
                    //未关注
                    if (context instanceof LifecycleOwner) {
                        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                        // Payload 114 refreshes the button before the request; failure later sends
                        // 113 through NotifyItemConsumer or DriversTextFollowConsumer.
                        adapter.notifyItemChanged(position, Integer.valueOf(114));
                        // The request is asynchronous. Both consumers are bound to this adapter
                        // and position, and NotifyItemConsumer rebinds with payload 113 whenever
                        // it is called.
                        FollowApi.follow(model.user_info.userId, null, "6008",
                                lifecycleOwner, new DriversTextFollowConsumer(this, model, lifecycleOwner,
                                        adapter, position), new NotifyItemConsumer(adapter, position));
                        // log_pb may be null, so the channel and request ids fall back to empty
                        // strings. authVType stays "0" when there is no auth info.
                        String channelId = (model.log_pb != null) ? model.log_pb.channel_id : "";
                        String reqId = (model.log_pb != null) ? model.log_pb.imprId : "";
                        String authVType = "0";
                        if (model.user_info != null && model.user_info.motorAuthShowInfo != null) {
                            authVType = String.valueOf(model.user_info.motorAuthShowInfo.auth_v_type);
                        }
                        GlobalCardModuleCallbacks.getEventCallback().logEvent(model.user_info.userId, "list",
                                "6008", "from_content",
                                model.thread_id, channelId, reqId, model.video_id, authVType, model.getMotorId(),
                                model.getMotorName(), model.getMotorType(), model.getSeriesId(),
                                model.getSeriesName(), "ugc_article");
                    } else {
                        LogHelper.reportError("Context type error " + context.getClass().getCanonicalName());
                    }
                    return;
                }
                //已关注：继续打开详情页
            } else if (clickViewId != R.id.ad_ && item != null) {
                // Comment image: both sub fields are reset to -1 before any check, so a stale sub
                // id cannot route a later click back here.
                if (item.getSubId() == R.id.afc) {
                    int pos = item.getSubPos();
                    item.setSubPos(-1);
                    item.setSubId(-1);
                    // A reset position of -1 ends the click here.
                    if (pos < 0) {
                        return;
                    }
                    // Each test guards the next. The comment must exist at pos and have a non-null
                    // first image with a non-empty url; otherwise nothing is logged or opened.
                    if (model.comment_list == null || model.comment_list.isEmpty() ||
                            model.comment_list.size() <= pos ||
                            model.comment_list.get(pos) == null ||
                            model.comment_list.get(pos).image_list == null ||
                            model.comment_list.get(pos).image_list.isEmpty() ||
                            model.comment_list.get(pos).image_list.get(0) == null ||
                            TextUtils.isEmpty(model.comment_list.get(pos).image_list.get(0).url)) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("page_id", GlobalStatManager.getCurPageId());
                    // obj_text is one of two fixed labels, chosen by high_quality_comment.
                    params.put("obj_text", model.comment_list.get(pos).high_quality_comment ? "神评" : "一般");
                    params.put("comment_id", model.comment_list.get(pos).comment_id);
                    params.put("sub_tab", GlobalStatManager.getCurSubTab());
                    params.put("material_url", model.comment_list.get(pos).image_list.get(0).url);
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("car_talk_main_comment_picture", null,
                            null, "102344", model.getGroupId(),
                            params);

                    // Opens the thumbnail preview at index 0. The image list is built by
                    // LocalImageUtils from the comment's first image and serialized to JSON with
                    // Gson.
                    UrlBuilder builder = new UrlBuilder("sslocal://thumb_preview");
                    builder.addIntParam("index", 0);
                    builder.addParam("image_list", new Gson().toJson(LocalImageUtils.buildLocalImageList(model.comment_list.get(pos).image_list.get(0))));
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.build());
                    return;
                } else if (item.getSubId() == R.id.af9) {
                    // Like on the comment at subPos, with the same flow as the first-comment like
                    // above plus a bounds check. E.g. with three comments, subPos 2 passes and
                    // subPos 3 does not.
                    int subPos = item.getSubPos();
                    item.setSubPos(-1);
                    item.setSubId(-1);
                    if (subPos < 0) {
                        return;
                    }
                    if (model.comment_list != null && !model.comment_list.isEmpty() &&
                            model.comment_list.size() > subPos &&
                            model.comment_list.get(subPos) != null) {
                        CommentBean commentBean = model.comment_list.get(subPos);
                        if (commentBean.user_digg == 1) {
                            ToastUtils.showToastRes(context, R.string.k3);
                            return;
                        }
                        commentBean.user_digg = 1;
                        commentBean.digg_count++;
                        commentBean.digg_animation = true;
                        adapter.notifyItemChanged(item.getPos(), Integer.valueOf(111));
                        if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                            FeedActionListener listener =
                                    actionMap.get(model.getClickCallbackActionKey());
                            if (listener != null) {
                                String userId = "";
                                if (model.user_info != null) {
                                    userId = model.user_info.userId;
                                }
                                listener.onReportExtended(commentBean.comment_id, model.getGroupId(),
                                        model.getItemId(), model.aggr_type, model.log_pb,
                                        commentBean.user_id, commentBean.label_flag + "",
                                        "ugc_article", userId, "related_forum",
                                        model.related_content_type, model.related_group_id);
                            }
                        }
                    }
                    // Returns even when no like happened, so a sub-element click never also opens
                    // the detail page.
                    return;
                } else if (item.getSubId() == R.id.af8) {
                    // Comment tap: opens the detail page with this comment's id as
                    // stick_commentids, then logs the comment event.
                    int subPos = item.getSubPos();
                    item.setSubPos(-1);
                    item.setSubId(-1);
                    // A reset position of -1 and any index past the end of the list are both
                    // rejected before the list is read.
                    if (model.comment_list != null && !model.comment_list.isEmpty() &&
                            subPos >= 0 && subPos < model.comment_list.size()) {
                        CommentBean commentBean = model.comment_list.get(subPos);
                        openThreadDetail(adapter, item, model, context, commentBean.comment_id);
                        // The event's context comes from the item view, not from the context
                        // parameter.
                        TopCommentView.sendCommentEvent(holder.itemView.getContext(), commentBean, "ugc_article", model.getGroupId());
                    }
                    return;
                }
            }
            // Reached by the ad_ id, by other ids with no matching sub id or with a null item, and
            // by the follow button when the author is already followed.
            if (model == null || TextUtils.isEmpty(model.open_url)) {
                return;
            }
            // The fan-channel event is posted before navigation, as in openThreadDetail.
            postFollowedFanEvent(model);
            // Unlike openThreadDetail, this URL carries no action_type, extra_ugc_category or
            // stick_commentids.
            UrlBuilder builder = new UrlBuilder(model.open_url);
            builder.addParam("new_enter_from", model.getEnterFrom());
            builder.addParam("log_pb", model.getLogPb());
            builder.addParam("category_name", model.getCategoryName());
            builder.addParam("motor_id", model.getMotorId());
            builder.addParam("motor_name", model.getMotorName());
            builder.addParam("motor_type", model.getMotorType());
            builder.addParam("series_id", model.getSeriesId());
            builder.addParam("series_name", model.getSeriesName());
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
            // read_count is raised locally, e.g. 10 becomes 11, and the row is rebound with
            // payload 102 and then 105.
            model.read_count++;
            adapter.notifyItemChanged(item.getPos(), Integer.valueOf(102));
            adapter.notifyItemChanged(item.getPos(), Integer.valueOf(105));
        }
    }

    /**
     * Stores the recommended users on the model, rebinds the row with payload 115, then broadcasts
     * the follow state. model.user_info is read without a null check.
     */
    static void onRecommendUsersLoaded(DriversTextModel model, SimpleRecyclerAdapter adapter, int position,
                                       FollowBean followBean, RecommendUsersBean recommendUsersBean)
            throws Exception {
        model.recommendUsersBean = recommendUsersBean;
        adapter.notifyItemChanged(position, Integer.valueOf(115));
        postFollowEvent(followBean.isFollowing, model.user_info.userId);
    }

    /**
     * On error no recommendation is stored, but the follow state in followBean is still broadcast.
     */
    static void onRecommendUsersError(FollowBean followBean, DriversTextModel model) throws Exception {
        postFollowEvent(followBean.isFollowing, model.user_info.userId);
    }

    /**
     * A null model or missing user_info or log_pb only leaves those keys out. The event is still
     * logged with the action label the caller chose.
     */
    private static void sendFollowCollapseEvent(String action, MotorThreadCellModel model) {
        Map<String, String> params = new HashMap<>();
        if (model != null) {
            if (model.user_info != null) params.put("to_user_id", model.user_info.userId);
            params.put("group_id", model.thread_id);
            if (model.log_pb != null) {
                params.put("channel_id", model.log_pb.channel_id);
                params.put("req_id", model.log_pb.imprId);
            }
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_recommend_user_after_follow_collapse", action, "","","102115",  params);
    }

    /**
     * Broadcasts follow state through the value callback in a StatusInfo. visible carries whether
     * the user is followed and subtitle carries the user id.
     */
    private static void postFollowEvent(boolean follow, String userId) {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.visible = follow;
        statusInfo.subtitle = userId;
        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
    }

    /**
     * Does nothing when open_url is empty. Otherwise it sets action_type 2, puts the category in
     * both extra_ugc_category and category_name, and adds stickCommentIds only when non-empty,
     * e.g. the tapped comment's id from the af8 sub click.
     */
    private static void openThreadDetail(SimpleRecyclerAdapter adapter, SimpleItem item, MotorThreadCellModel model, Context context, String stickCommentIds) {
        if (model != null && !TextUtils.isEmpty(model.open_url)) {
            postFollowedFanEvent(model);

            UrlBuilder builder = new UrlBuilder(model.open_url);
            builder.addIntParam("action_type", 2);
            builder.addParam("new_enter_from", model.getEnterFrom());
            builder.addParam("log_pb", model.getLogPb());
            builder.addParam("extra_ugc_category", model.getCategoryName());
            builder.addParam("category_name", model.getCategoryName());
            builder.addParam("motor_id", model.getMotorId());
            builder.addParam("motor_name", model.getMotorName());
            builder.addParam("motor_type", model.getMotorType());
            builder.addParam("series_id", model.getSeriesId());
            builder.addParam("series_name", model.getSeriesName());
            if (!TextUtils.isEmpty(stickCommentIds)) {
                builder.addParam("stick_commentids", stickCommentIds);
            }
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
            model.read_count++;
            adapter.notifyItemChanged(item.getPos(), Integer.valueOf(102));
            adapter.notifyItemChanged(item.getPos(), Integer.valueOf(105));
        }
    }

    /**
     * NotifyItemConsumer calls this from accept to rebind the row at position with payload 113.
     */
    static final void notifyFollowFailed(SimpleRecyclerAdapter adapter, int position) throws Exception {
        adapter.notifyItemChanged(position, Integer.valueOf(113));
    }

    /**
     * Acts only for the motor_followed_fan_channel category. userId and serverId are filled only
     * when non-empty, so otherwise the FollowEvent's own defaults are posted on the EventBus.
     */
    private static void postFollowedFanEvent(MotorThreadCellModel model) {
        if ("motor_followed_fan_channel".equals(model.getCategoryName())) {
            FollowEvent followEvent = new FollowEvent();
            if (model.user_info != null) {
                if (!TextUtils.isEmpty(model.user_info.userId)) {
                    followEvent.userId = model.user_info.userId;
                }
            }
            if (!TextUtils.isEmpty(model.getServerId())) {
                followEvent.serverId = model.getServerId();
            }
            EventBus.post(followEvent);
        }
    }

    /**
     * user_verify_type defaults to 0 without auth info, and follow_status reflects
     * user_info.follow at click time. req_id and channel_id are omitted when log_pb is null.
     */
    private static void reportUserHomeEnter(DriversTextModel model) {
        if(model.user_info == null){
            return;
        }

        int authVType = 0;
        if(model.user_info.motorAuthShowInfo != null){
            authVType = model.user_info.motorAuthShowInfo.auth_v_type;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", model.user_info.userId);
        params.put("user_verify_type", String.valueOf(authVType));
        params.put("follow_status", model.user_info.follow?"followed":"not_followed");
        params.put("group_id", model.getGroupId());
        if (model.log_pb != null) {
            params.put("req_id", model.log_pb.imprId);
            params.put("channel_id", model.log_pb.channel_id);
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", params);
    }

}
