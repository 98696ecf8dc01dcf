/*
 * Score entry data that prints itself as JSON.
 */
package com.ss.android.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreEntrance extends IconV2Entrance {
    public String open_url;
    public String title;
    public String score;
    public String icon;
    public String activity_desc;
    public int redNotify;

    /**
     * Writes seven fields, including the inherited icon_v2. redNotify goes under the key
     * red_notify, and icon is this class's own field, separate from icon_v2. Returns an empty
     * string on JSONException.
     */
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("activity_desc", this.activity_desc);
            json.put("open_url", this.open_url);
            json.put("title", this.title);
            json.put("score", this.score);
            json.put("icon", this.icon);
            json.put("icon_v2", this.icon_v2);
            json.put("red_notify", this.redNotify);
            return json.toString();
        } catch (JSONException e) {
        }
        return "";
    }
}
