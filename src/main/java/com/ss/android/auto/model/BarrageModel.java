/*
 * Holds one barrage item, filled either field by field or from a JSON object in which missing keys
 * read as defaults.
 */
package com.ss.android.auto.model;

import org.json.JSONObject;

public class BarrageModel {
    public String rid;
    public String content;
    public int digg_count;
    public String create_time;
    public boolean is_digg;
    public String bullet_type;
    public int category_id;

    public String avatar;

    public float speed=100;

    public boolean flag;

    public BarrageModel() {

    }

    public BarrageModel(JSONObject itemJson) {
        rid = itemJson.optString("rid");
        content = itemJson.optString("content");
        // A missing digg_count reads as -1, not 0.
        digg_count = itemJson.optInt("digg_count", -1);
        create_time = itemJson.optString("create_time");
        bullet_type = itemJson.optString("bullet_type");
        avatar = itemJson.optString("avatar");
        // Only an is_user_digg value of exactly 1 counts as digged.
        is_digg = itemJson.optInt("is_user_digg") == 1 ? true : false;
        category_id = itemJson.optInt("category_id");
    }
}
