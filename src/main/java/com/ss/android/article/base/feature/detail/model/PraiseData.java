/*
 * Reads a praise link and count from the nested "praise_data" object of a larger JSON response.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class PraiseData {
    public String select_link;
    public int praise_num;

    public static PraiseData extract(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        // A missing or non-object "praise_data" gives null; missing inner keys give "" and 0.
        JSONObject data = jsonObj.optJSONObject("praise_data");
        if (data == null) {
            return null;
        }
        PraiseData item = new PraiseData();
        item.select_link = data.optString("select_link");
        item.praise_num = data.optInt("praise_num");
        return item;
    }
}
