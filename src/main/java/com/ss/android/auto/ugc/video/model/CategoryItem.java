/*
 * Reads one category entry for the evaluation detail view from JSON, with defaults for absent
 * keys.
 */
package com.ss.android.auto.ugc.video.model;

import org.json.JSONObject;

/**
 * 评价详情需要的类别item
 */
public class CategoryItem {

    public boolean new_feed;
    public int feed_type;
    public String name;
    public String chi_name;

    public CategoryItem(JSONObject jsonObj) {
        // A null object leaves every field at its Java default.
        if (jsonObj == null) {
            return;
        }
        chi_name = jsonObj.optString("chi_name");
        feed_type = jsonObj.optInt("feed_type", 0);
        name = jsonObj.optString("name");
        new_feed = jsonObj.optBoolean("new_feed", false);
    }

}
