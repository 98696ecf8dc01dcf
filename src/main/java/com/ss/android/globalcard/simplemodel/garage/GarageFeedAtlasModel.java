/*
 * Feed card model for a series picture-atlas card that always builds a GarageAtlasItem and logs
 * its show event once per instance. The event takes its request and channel ids from
 * card_content.log_pb, falling back to empty strings when either bean is missing.
 */
package com.ss.android.globalcard.simplemodel.garage;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.garage.GarageAtlasItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageFeedAtlasModel extends FeedBaseModel {
    public String id;
    public String title;
    public CardContentBean card_content;
    public MotorDislikeInfoBean dislike_info;
    /**
     * Transient, so it is not serialized; a model rebuilt from JSON can report again.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isPre) {
        return new GarageAtlasItem(this, isPre);
    }

    public void reportShowEvent() {
        if (isShowed){
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("card_id", getServerId());
        params.put("card_type", getServerType());
        params.put("req_id", getReqId());
        params.put("channel_id", getChannelId());
        // With no event callback nothing is logged, yet the flag is set below, so this instance
        // will not report later.
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_series_atlas_card", "104308", params);
        }
        isShowed = true;
    }

    public String getChannelId() {
        return card_content == null || card_content.log_pb == null ? "" : card_content.log_pb.channel_id;
    }

    public String getReqId() {
        return card_content == null || card_content.log_pb == null ? "" : card_content.log_pb.imprId;
    }

    public static class CardContentBean {
        public String open_url;
        public String pic_count;
        public List<String> pic_list;
        public String source;
        public AutoLabelConfigBean auto_label_config;
        public LogPbBean log_pb;
    }
}
