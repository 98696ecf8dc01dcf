/*
 * Holds a media account's description, name and ids from a JSON object. A null object leaves every
 * field null or 0, and missing keys give "" or 0.
 */
package com.ss.android.article.base.feature.model;

import org.json.JSONObject;

public class MediaInfo {
    public String description;
    public long user_id;
    public String name;
    public long media_id;

    public MediaInfo(JSONObject json) {
        if (json != null) {
            this.description = json.optString("description");
            this.user_id = json.optLong("user_id");
            this.name = json.optString("name");
            this.media_id = json.optLong("media_id");
        }
    }
}
