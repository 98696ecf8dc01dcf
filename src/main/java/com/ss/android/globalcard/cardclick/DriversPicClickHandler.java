/*
 * Routes clicks on a picture post card by view id, reading the card's DriversPicModel from the
 * item view's tag. Author clicks open the author's profile scheme and log a timed event. The
 * R.id.abu click records a digg locally, redraws the item and reports it to the action listener.
 * Topic clicks open the label URL and log an event. Any other click opens the post with tracking
 * parameters, bumps the read count and redraws. Each redraw passes a payload code so the adapter
 * can update only part of the item.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.messagebus.EventBus;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DriversPicClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(final Context context, RecyclerView.ViewHolder rootContainer, int pos, int id, SimpleItem info, SimpleRecyclerAdapter mAdapter) {
        // Bails out when there is no item view or its tag is not a DriversPicModel.
        if (rootContainer == null || rootContainer.itemView == null || !(rootContainer.itemView.getTag() instanceof DriversPicModel)) {
            return;
        }
        final DriversPicModel model = (DriversPicModel) rootContainer.itemView.getTag();
        if (model == null) return;
        if (id == R.id.aaf || id == R.id.a20) {
            // 用户点击作者
            if (model.user_info != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.user_info.schema);
            }
            if (model.user_info != null) {
                // Verify type defaults to 0, so an author with a null motorAuthShowInfo is logged
                // with user_verify_type "0".
                int type = 0;
                if (model.user_info.motorAuthShowInfo != null) {
                    type = model.user_info.motorAuthShowInfo.auth_v_type;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_id", model.user_info.userId);
                params.put("user_verify_type", String.valueOf(type));
                params.put("follow_status", model.user_info.follow ? "followed" : "not_followed");
                params.put("group_id", model.thread_id);
                // req_id and channel_id are added only when log_pb exists, so the event can be
                // sent without them.
                if (model.log_pb != null) {
                    params.put("req_id", model.log_pb.imprId);
                    params.put("channel_id", model.log_pb.channel_id);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", params);
            }
        } else if (id == R.id.abu) {
            // A repeat digg only shows a toast, so the count is never incremented twice for the
            // same model.
            if (model.user_digg) {
                if (context != null) {
                    ToastUtils.showToastRes(context, R.string.k3);
                }
            } else {
                // The local state changes and the item is redrawn with payload 101 before the
                // report. As a result, the UI updates even when no listener is registered and the
                // method returns early below.
                model.user_digg = true;
                model.digg_count++;
                mAdapter.notifyItemChanged(info.getPos(), 101);
                if (actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }
                FeedActionListener mAction = actionMap.get(model.getClickCallbackActionKey());
                if (mAction != null) {
                    mAction.onReport(model.thread_id, model.log_pb, false, model.getEnterFrom(), model.getPageId());
                }
            }
        } else if (id == R.id.adk) {
            // 点击话题
            if (model.discuss_label != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.discuss_label.open_url);
                // The topic event carries the label's concern id, name and type plus the post's
                // group id from getGroupId, not the thread_id that the author event uses.
                Map<String, String> params = new HashMap<>();
                params.put("motor_id", model.discuss_label.concern_id);
                params.put("motor_name", model.discuss_label.name);
                params.put("motor_type", model.discuss_label.motor_type);
                params.put("group_id", model.getGroupId());
                if (model.log_pb != null) {
                    params.put("req_id", model.log_pb.imprId);
                    params.put("channel_id", model.log_pb.channel_id);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_list_group_tag", "100439", params);
            }
        } else {
            // A card without an open_url ignores the click entirely, so the read count and the
            // redraw are skipped.
            if (model != null && !TextUtils.isEmpty(model.open_url)) {
                // A FollowEvent is posted on the bus first only in the followed-fans channel. Its
                // userId and serverId stay unset when the source values are empty.
                if ("motor_followed_fan_channel".equals(model.getCategoryName())) {
                    FollowEvent followEvent = new FollowEvent();
                    if (model.user_info != null && !TextUtils.isEmpty(model.user_info.userId)) {
                        followEvent.userId = model.user_info.userId;
                    }
                    if (!TextUtils.isEmpty(model.getServerId())) {
                        followEvent.serverId = model.getServerId();
                    }
                    EventBus.post(followEvent);
                }

                // The entry source, log_pb and category name are appended to open_url as query
                // parameters before the scheme is opened.
                UrlBuilder builder = new UrlBuilder(model.open_url);
                builder.addParam("new_enter_from", model.getEnterFrom());
                builder.addParam("log_pb", model.getLogPb());
                builder.addParam("category_name", model.getCategoryName());
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                // The read count is bumped locally, and the item is redrawn with payload 102 right
                // after the open request.
                model.read_count++;
                mAdapter.notifyItemChanged(info.getPos(), 102);
            }
        }
    }
}
