/*
 * Dealer entry data that prints itself as JSON.
 */
package com.ss.android.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerEntrance {
    public String open_url;
    public String title;
    public String icon;
    public String dealer_unhandle_key_count;

    /**
     * Builds a JSON string of all four fields, keeping the count as a string. Returns an empty
     * string if building fails.
     */
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("open_url", this.open_url);
            json.put("title", this.title);
            json.put("icon", this.icon);
            json.put("dealer_unhandle_key_count", this.dealer_unhandle_key_count);
            return json.toString();
        } catch (JSONException e) {
        }
        return "";
    }

}
