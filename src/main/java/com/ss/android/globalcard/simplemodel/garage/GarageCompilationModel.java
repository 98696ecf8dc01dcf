/*
 * Feed card model for series-related content, whose server type picks one of two item views and
 * which logs a show event once. createItem and getObjId branch on the same two type strings, so a
 * new type must be added to both to render and to log under a matching object id. Event fields
 * come from card_content through getters that return empty strings when card_content or a nested
 * bean is null. The transient isShowed flag is held per model instance, so one object reports at
 * most once.
 */
package com.ss.android.globalcard.simplemodel.garage;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.garage.GarageArticleItem;
import com.ss.android.globalcard.garage.GarageCompilationItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.HashMap;
import java.util.Map;

public class GarageCompilationModel extends FeedBaseModel {
    public String id;
    public String title;
    public CardContentBean card_content;
    public MotorDislikeInfoBean dislike_info;
    /**
     * Transient, so Gson and Java serialization skip it; a model that is rebuilt from JSON starts
     * unshown and may report again.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isPre) {
        // Type "5204" maps to GarageCompilationItem and "5205" to GarageArticleItem; any other
        // type, including a null server type, returns null and no item is built.
        if (String.valueOf("5204").equals(getServerType())) {
            return new GarageCompilationItem(this, isPre);
        } else if (String.valueOf("5205").equals(getServerType())) {
            return new GarageArticleItem(this, isPre);
        }
        return null;
    }

    /**
     * index is sent as "rank", so a card at position 3 logs rank "3"; calls after the first return
     * early whatever index they pass.
     */
    public void reportShowEvent(int index) {
        if (isShowed) {
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("card_id", getServerId());
        params.put("card_type", getServerType());
        params.put("rank", String.valueOf(index));
        params.put("req_id", getReqId());
        params.put("channel_id", getChannelId());
        params.put("car_series_name", getSeriesName());
        params.put("car_series_id", getSeriesId());
        params.put("group_id", getGid());
        // The callback is read twice; if none is registered nothing is logged, but isShowed is
        // still set below, so this instance never reports even after a callback appears.
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed(getObjId(), "104492", params);
        }
        isShowed = true;
    }

    public String getObjId() {
        if (String.valueOf("5204").equals(getServerType())) {
            return "feed_concern_series_content_card";
        } else if (String.valueOf("5205").equals(getServerType())) {
            return "feed_selected_content_card";
        }
        // Unknown types give an empty object id, which is still passed to logEventTimed.
        return "";
    }

    public String getChannelId() {
        // Empty string only when card_content or log_pb is null; a null channel_id inside a
        // present log_pb is returned as null.
        return card_content == null || card_content.log_pb == null ? "" : card_content.log_pb
                .channel_id;
    }

    public String getReqId() {
        return card_content == null || card_content.log_pb == null ? "" : card_content.log_pb
                .imprId;
    }

    @Override
    public String getSeriesId() {
        return card_content == null || card_content.series_info == null ? "" : card_content
                .series_info.series_id;
    }

    @Override
    public String getSeriesName() {
        return card_content == null || card_content.series_info == null ? "" : card_content
                .series_info.series_name;
    }

    public String getGid() {
        // Unlike the other getters, only card_content is checked, so a missing article_gid is
        // returned as null.
        return card_content == null ? "" : card_content.article_gid;
    }

    public static class CardContentBean {
        public String open_url;
        public String article_gid;
        public String article_cover;
        public String article_title;
        public String article_description;
        public String source;
        public SeriesInfoBean series_info;
        public LogPbBean log_pb;

        public static class SeriesInfoBean {
            public String series_id;
            public String cover_url;
            public String series_name;
        }
    }
}
