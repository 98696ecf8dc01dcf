/*
 * Pairs a type string with an untyped Gson JsonObject payload left for callers to interpret.
 */
package com.ss.android.model;

import com.google.gson.JsonObject;

public class BaseFeedBean {

    public String type;
    public JsonObject info;
}
