/*
 * Title header model for a related community card, drawn by DriversTitleItem with a title and a
 * more link. Its show event is sent at most once per instance. The event's extra_info carries the
 * group id, the content type, and the request and channel ids that LogPbUtils takes from log_pb2.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversTitleItem;
import com.ss.android.logpb.LogPbUtils;

import java.util.HashMap;
import java.util.Map;

public class DriversTitleModel extends FeedBaseModel {
    public String title;
    public String more_schema;
    public String more_tips;
    public Map<String, String> extra_info;
    public String group_id;
    public String content_type;
    private transient boolean isShowed;
    public String log_pb2;

    @Override
    public SimpleItem createItem(boolean stript) {
        return new DriversTitleItem(this, stript);
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            // The map is created on demand and kept on the model, and the four keys below
            // overwrite any existing entries of the same names.
            if (extra_info == null) {
                extra_info = new HashMap<>();
            }
            extra_info.put("group_id", group_id);
            extra_info.put("content_type", content_type);
            extra_info.put("req_id", LogPbUtils.getReqId(log_pb2));
            extra_info.put("channel_id", LogPbUtils.getChannelId(log_pb2));
            GlobalCardModuleCallbacks.getEventCallback().logEvent("related_motor_card_top_entrance", "104628", extra_info);
        }
        // This is also set when no callback exists, so in that case the event is never sent from
        // this instance.
        isShowed = true;
    }
}
