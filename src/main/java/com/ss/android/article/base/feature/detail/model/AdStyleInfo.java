/*
 * Fills a style model from a JSONObject: five strings are copied directly, and raw_spread_data,
 * stored as a JSON string, is decoded into an AutoSpreadBean.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.adsupport.bean.AutoSpreadBean;

import org.json.JSONObject;

public class AdStyleInfo {
    public String btn_name;
    public String btn_dump_url;
    public String pic_url;
    public String title;
    public String pic_dump_url;
    public AutoSpreadBean raw_spread_data;

    /**
     * A null object returns early and keeps any earlier values.
     */
    void extractField(JSONObject data) {
        if (data == null) return;
        this.btn_name = data.optString("btn_name");
        this.btn_dump_url = data.optString("btn_dump_url");
        this.pic_url = data.optString("pic_url");
        this.title = data.optString("title");
        this.pic_dump_url = data.optString("pic_dump_url");

        // Any decoding error is swallowed and sets raw_spread_data to null, so readers must check
        // it.
        try {
            this.raw_spread_data = JsonHelper.getInstance().fromJson(data.optString("raw_spread_data"), AutoSpreadBean.class);
        } catch (Exception e) {
            this.raw_spread_data = null;
        }
    }
}
