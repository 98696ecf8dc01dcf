/*
 * Holds profile fields that Gson fills by reflection, so each field name must match its JSON key
 * exactly.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MotorProfileInfo {
    public String name;
    public String avatar_url;
    public int to_user_fans_count;
    public String to_user_id;
    public long media_id;
    public int subcribed;

    /**
     * Turns the object back into text and lets a new Gson parse it; data must not be null, since
     * toString is called on it.
     */
    public static MotorProfileInfo extractData(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), MotorProfileInfo.class);
    }
}
