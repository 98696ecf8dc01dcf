/*
 * Routes clicks inside a thread feed card to an action chosen by the clicked view id, using the
 * model stored as the item view's tag. Two ids open the user_info schema and log a timed event,
 * one records a like with local counts and a report callback, two label ids open the discussion or
 * activity link and log it, and any other id opens the card link through openCellLink. A mock
 * video model shows a toast for a fixed set of ids and otherwise only opens the link.
 */
package com.ss.android.globalcard.impression;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.messagebus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ThreadCellClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(final Context context, final RecyclerView.ViewHolder viewHolder, final int position, final int id,
                                  final SimpleItem item, final SimpleRecyclerAdapter adapter) {
        // The model comes from the item view's tag, not from the SimpleItem, so a view without a
        // MotorThreadCellModel tag is ignored.
        if (viewHolder == null || viewHolder.itemView == null || !(viewHolder.itemView.getTag() instanceof MotorThreadCellModel)) {
            return;
        }

        MotorThreadCellModel model = (MotorThreadCellModel) viewHolder.itemView.getTag();
        if (model == null) {
            return;
        }

        // A DriversVideoModel with fromMock set takes the else branch below.
        if (!(model instanceof DriversVideoModel && ((DriversVideoModel) model).fromMock)) {
            if (id == R.id.a20 || id == R.id.aaf) {
                if (model.user_info != null) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.user_info.schema);
                }
                if (model.user_info != null) {
                    // The verify type defaults to 0 when there is no auth info, and follow status
                    // is logged as followed or not_followed.
                    int verifyType = 0;
                    if (model.user_info.motorAuthShowInfo != null) {
                        verifyType = model.user_info.motorAuthShowInfo.auth_v_type;
                    }
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("user_id", model.user_info.userId);
                    extraMap.put("user_verify_type", String.valueOf(verifyType));
                    extraMap.put("follow_status", model.user_info.follow ? "followed" : "not_followed");
                    extraMap.put("group_id", model.thread_id);
                    // Request and channel ids come from log_pb and are left out when it is null.
                    if (model.log_pb != null) {
                        extraMap.put("req_id", model.log_pb.imprId);
                        extraMap.put("channel_id", model.log_pb.channel_id);
                    }
                    GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", extraMap);
                }
            } else {
                if (id == R.id.abu) {
                    // A repeated like on the same model only shows a toast; a first like sets
                    // user_digg, raises digg_count by one and flags the animation before the item
                    // is refreshed.
                    if (model.user_digg) {
                        ToastUtils.showToastRes(context, R.string.k3);
                        return;
                    }

                    model.user_digg = true;
                    model.digg_count++;
                    model.digg_animation = true;
                    // Passes 101 as the change payload for this position; openCellLink passes 102
                    // after raising read_count.
                    adapter.notifyItemChanged(item.getPos(), 101);

                    // The report listener is looked up in the inherited actionMap by the model's
                    // action key; nothing is reported when the map, key or listener is missing.
                    if (actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                        FeedActionListener callback = actionMap.get(model.getClickCallbackActionKey());
                        if (callback != null) {
                            callback.onReport(model.thread_id, model.log_pb, true, model.getEnterFrom(), model.getPageId());
                        }
                    }
                } else if (id == R.id.adk) {
                    // Opens the discussion label's url and logs its id, name and type with the
                    // thread id.
                    if (model.discuss_label != null) {
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.discuss_label.open_url);
                        Map<String, String> extraMap = new HashMap<>();
                        extraMap.put("motor_id", model.discuss_label.concern_id);
                        extraMap.put("motor_name", model.discuss_label.name);
                        extraMap.put("motor_type", model.discuss_label.motor_type);
                        extraMap.put("group_id", model.thread_id);
                        if (model.log_pb != null) {
                            extraMap.put("req_id", model.log_pb.imprId);
                            extraMap.put("channel_id", model.log_pb.channel_id);
                        }
                        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_list_group_tag", "100439", extraMap);
                    }
                } else if (id == R.id.aee) {
                    // The activity label needs a non-empty url before anything is opened or
                    // logged.
                    if (model.activity_label != null && !TextUtils.isEmpty(model.activity_label.open_url)) {
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.activity_label.open_url);
                        Map<String, String> extraMap = new HashMap<>();
                        extraMap.put("ugc_activity_id", model.activity_label.concern_id);
                        extraMap.put("ugc_activity_name", model.activity_label.name);
                        extraMap.put("group_id", model.thread_id);
                        if (model.log_pb != null) {
                            extraMap.put("req_id", model.log_pb.imprId);
                            extraMap.put("channel_id", model.log_pb.channel_id);
                        }
                        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("act_tag_from_ugc_video_title", "102700", extraMap);
                    }
                } else {
                    // Any other id is treated as a click on the card itself.
                    openCellLink(adapter, item, model, context);
                }
            }
        } else {
            // For mock models these ids only show a toast and stop; any other id still opens the
            // link.
            if (id == R.id.abu || id == R.id.a20 || id == R.id.aaf || id == R.id.adk || id == R.id.adl || id == R.id.hx) {
                ToastUtils.showLongToastRes(context, R.string.a4z);
                return;
            }
            openCellLink(adapter, item, model, context);
        }
    }

    /**
     * Opens the card's url with tracking parameters and counts a read. Nothing happens when the
     * model or its open_url is missing, so read_count grows only when an open is attempted.
     */
    private static void openCellLink(final SimpleRecyclerAdapter adapter,
                                     final SimpleItem item, final MotorThreadCellModel model, final Context context) {
        if (model == null || TextUtils.isEmpty(model.open_url)) {
            return;
        }

        // In the motor_followed_fan_channel category a FollowEvent is posted before navigation,
        // carrying the author id and server id only when they are non-empty.
        if ("motor_followed_fan_channel"
                .equals(model.getCategoryName())) {
            FollowEvent followEvent = new FollowEvent();
            if (model.user_info != null) {
                String userId = model.user_info.userId;
                if (!TextUtils.isEmpty(userId)) {
                    followEvent.userId = userId;
                }
            }

            if (!TextUtils.isEmpty(model.getServerId())) {
                followEvent.serverId = model.getServerId();
            }

            EventBus.post(followEvent);
        }

        // Adds new_enter_from, log_pb and category_name parameters to open_url before opening it.
        UrlBuilder builder = new UrlBuilder(model.open_url);
        builder.addParam("new_enter_from", model.getEnterFrom());
        builder.addParam("log_pb", model.getLogPb());
        builder.addParam("category_name", model.getCategoryName());

        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());

        // The read count rises after the open call and this item is refreshed with payload 102.
        model.read_count++;
        adapter.notifyItemChanged(item.getPos(), 102);
    }
}
