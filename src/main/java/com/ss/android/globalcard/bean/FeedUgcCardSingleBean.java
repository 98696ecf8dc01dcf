/*
 * Describes one UGC item in a card list: its ids, read count, title, label, video id and images.
 */
package com.ss.android.globalcard.bean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.json.JSONObject;

public class FeedUgcCardSingleBean {
    public LogPbBean log_pb;
    public String group_id;
    public String item_id;
    public int read_count;
    public String title;
    public AutoLabelConfigBean point_label;
    public String video_id;
    public List<ImageUrlBean> image_list;

    /**
     * Builds a JSON string from log_pb's imprId and channel_id; if log_pb is null, the
     * NullPointerException is caught and printed, and "{}" is returned.
     */
    public String getLogPb() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", log_pb.imprId);
            jsonObject.put("channel_id", log_pb.channel_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }
}
