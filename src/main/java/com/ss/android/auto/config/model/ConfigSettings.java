package com.ss.android.auto.config.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson model; only app and default use renamed JSON keys, the rest match their field names.
 */
public final class ConfigSettings {

    @SerializedName(value = "app")
    public JSONObject appSettings;

    @SerializedName(value = "default")
    public JSONObject defaultSettings;

    public boolean enabled;

    public JSONArray entries;

    public JSONObject extras;

}
