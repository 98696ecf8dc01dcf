/*
 * Holds one immutable event. The short getters a() to g() return the constructor arguments in
 * order: category, tag, label, isAd, value, extValue and extra.
 */
package com.ss.android.download.api.model;

import org.json.JSONObject;

/**
 * An event of the download library: category, tag, label, whether it is an ad event, value, ext
 * value and extra data.
 */
public class DownloadEventModel {
    private final String category;
    private final String tag;
    private final String label;
    private final boolean isAd;
    private final long value;
    private final long extValue;
    /**
     * The field is final, but the JSONObject is the caller's own instance and stays mutable
     * through either reference.
     */
    private final JSONObject extra;

    public DownloadEventModel(String category, String tag, String label, boolean isAd, long value, long extValue, JSONObject extra) {
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.isAd = isAd;
        this.value = value;
        this.extValue = extValue;
        this.extra = extra;
    }

    /**
     * a() returns category, matching the first constructor argument.
     */
    public String a() {
        return category;
    }

    public String b() {
        return tag;
    }

    public String c() {
        return label;
    }

    public boolean d() {
        return isAd;
    }

    public long e() {
        return value;
    }

    public long f() {
        return extValue;
    }

    /**
     * g() returns the same extra instance, not a copy.
     */
    public JSONObject g() {
        return extra;
    }
}
