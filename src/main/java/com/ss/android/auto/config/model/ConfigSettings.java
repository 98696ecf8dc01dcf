package com.ss.android.auto.config.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson model of the settings response; the JSON keys are those of the server's data object.
 */
public final class ConfigSettings {

    @SerializedName(value = "app")
    public JSONObject appSettings;

    @SerializedName(value = "default")
    public JSONObject defaultSettings;

    /** True when the response holds the default settings. */
    public boolean isDefault;

    @SerializedName(value = "top_entrance")
    public JSONArray topEntrance;

    @SerializedName(value = "extra")
    public JSONObject extraSettings;

    @SerializedName(value = "trail_diary")
    public JSONObject trailDiary;

}
