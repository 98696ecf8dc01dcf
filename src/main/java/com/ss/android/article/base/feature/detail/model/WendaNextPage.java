/*
 * Serializable holder for the "next answer" navigation data, filled from a JSON object by the
 * shared JsonHelper.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.article.bridge.json.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class WendaNextPage implements Serializable {
    public boolean has_next;
    public String next_answer_schema;
    public String next_answer_text;
    public String all_answer_text;
    public String next_ansid;
    public boolean show_toast;

    public static WendaNextPage extract(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        // Passes the object as text to the JsonHelper instance, which maps it onto this class;
        // null input returns null.
        return JsonHelper.getInstance().fromJson(jsonObj.toString(), WendaNextPage.class);
    }
}
