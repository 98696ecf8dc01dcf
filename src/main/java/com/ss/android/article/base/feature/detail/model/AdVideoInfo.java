/*
 * Copies four string fields of a video ad from a JSONObject; missing keys become empty strings,
 * and a null object leaves the fields unchanged.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class AdVideoInfo {
    public String name;
    public String desc;
    public String icon_url;
    public String url;

    public void extractFields(JSONObject jsonObject) {
        if (jsonObject == null) return;
        this.name = jsonObject.optString("name");
        this.desc = jsonObject.optString("desc");
        this.icon_url = jsonObject.optString("icon_url");
        this.url = jsonObject.optString("url");
    }
}
