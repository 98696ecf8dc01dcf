/*
 * Holds a series link made of an id, a type and a url, filled either directly or from a JSON
 * object.
 */
package com.ss.android.article.common.bean;

import org.json.JSONObject;

public final class SeriesLink {
    public String seriesId;
    public int type;
    public String url;

    public SeriesLink() {
    }

    /**
     * A null object leaves the defaults (null strings, type 0); missing keys give empty strings
     * and 0.
     */
    public SeriesLink(JSONObject data) {
        if (data == null) {
            return;
        }
        seriesId = data.optString("series_id");
        url = data.optString("url");
        type = data.optInt("type");
    }
}
