/*
 * Wraps the integer "type" read from a JSON object; extraData returns null for null input and sets
 * type to 0 when the key is absent.
 */
package com.ss.android.article.base.feature.model;

import org.json.JSONObject;

public class FlexibleData {
    public int type;

    public static FlexibleData extraData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        FlexibleData data = new FlexibleData();
        data.type = jsonObject.optInt("type");
        return data;
    }
}
