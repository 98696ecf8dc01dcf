/*
 * Routes clicks on a thread cell card by view id, reading the card's MotorThreadCellModel from the
 * item view's tag. Author clicks open the author's scheme and log a timed event. An R.id.abu click
 * records a digg, sets the animation flag and redraws before reporting to the listener. Every
 * other id, including R.id.hx, opens the thread with tracking parameters, bumps the read count and
 * redraws. The partial redraws use payloads 101 and 102 so the adapter can tell which part
 * changed.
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
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class MotorThreadCellClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(final Context context, RecyclerView.ViewHolder rootContainer, int pos, int id, SimpleItem info, SimpleRecyclerAdapter mAdapter) {
        // A holder without an item view, or with a tag that is not this model type, ends the click
        // with no effect.
        if (rootContainer == null || rootContainer.itemView == null || !(rootContainer.itemView.getTag() instanceof MotorThreadCellModel)) {
            return;
        }
        final MotorThreadCellModel model = (MotorThreadCellModel) rootContainer.itemView.getTag();
        if (model == null) return;
        if (id == R.id.a8b || id == R.id.he) {
            // 用户点击作者
            if (model.user_info != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.user_info.schema);
            }
            if (model.user_info != null) {
                // Defaults to 0 when the author has no auth info, so user_verify_type is logged as
                // "0".
                int verifyType = 0;
                if (model.user_info.motorAuthShowInfo != null) {
                    verifyType = model.user_info.motorAuthShowInfo.auth_v_type;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_id", model.user_info.userId);
                params.put("user_verify_type", String.valueOf(verifyType));
                params.put("follow_status", model.user_info.follow ? "followed" : "not_followed");
                params.put("group_id", model.thread_id);
                if (model.log_pb != null) {
                    params.put("req_id", model.log_pb.imprId);
                    params.put("channel_id", model.log_pb.channel_id);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "101967", params);
            }
        } else if (id != R.id.hx && id == R.id.abu) {
            if (model.user_digg) {
                ToastUtils.showToastRes(context, R.string.k3);
            } else {
                model.user_digg = true;
                model.digg_count++;
                // digg_animation is set together with the new count, so the payload-101 redraw
                // sees both. This handler never clears the flag.
                model.digg_animation = true;
                mAdapter.notifyItemChanged(info.getPos(), 101);
                // Returning here still leaves the digg recorded and drawn; only the report to the
                // listener is skipped.
                if (actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }
                FeedActionListener mAction = actionMap.get(model.getClickCallbackActionKey());
                if (mAction != null) {
                    mAction.onReport(model.thread_id, model.log_pb, false, model.getEnterFrom(), model.getPageId());
                }
            }
        } else {
            // Without an open_url the click does nothing, and no read is counted.
            if (model != null && !TextUtils.isEmpty(model.open_url)) {
                // A FollowEvent is posted only for the followed-fans category, with userId and
                // serverId filled in when they are non-empty.
                if ("motor_followed_fan_channel".equals(model.getCategoryName())) {
                    FollowEvent followEvent = new FollowEvent();
                    if (model.user_info != null && !TextUtils.isEmpty(model.user_info.userId)) {
                        followEvent.userId = model.user_info.userId;
                    }
                    if (!TextUtils.isEmpty(model.getServerId())) {
                        followEvent.serverId = model.getServerId();
                    }
                    com.ss.android.messagebus.EventBus.post(followEvent);
                }

                // The entry source, log_pb and category name are added to open_url as query
                // parameters.
                UrlBuilder builder = new UrlBuilder(model.open_url);
                builder.addParam("new_enter_from", model.getEnterFrom());
                builder.addParam("log_pb", model.getLogPb());
                builder.addParam("category_name", model.getCategoryName());
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                // The read is counted locally, and the item is redrawn with payload 102 right
                // after the scheme open request.
                model.read_count++;
                mAdapter.notifyItemChanged(info.getPos(), 102);
            }
        }
    }
}
