/*
 * Holds one timeline entry's ids, links, name, price, cover and series id, and builds a compact
 * JSON string from its log_pb.
 */
package com.ss.android.article.base.feature.feed.bean;

import com.ss.android.globalcard.bean.LogPbBean;

import org.json.JSONObject;

public class FeedTimeLineSingleBean {

    public String group_id;
    public String item_id;
    public LogPbBean log_pb;
    public String open_url;
    public String name;
    public String price;
    public String cover;
    public String series_id;

    /**
     * Returns a JSON object with impr_id and channel_id; if log_pb is null the exception is caught
     * before anything is put, so the result is "{}".
     */
    public String getLogPb() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", log_pb.imprId);
            jsonObject.put("channel_id", log_pb.channel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
