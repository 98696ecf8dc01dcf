/*
 * One recommendation slot of a gallery series card, filled from JSON by extractData and given its
 * series data by setSeriesInfo.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class GalleryRecMotorItem {
    public String tag;
    public String id;
    public String open_url;
    public String thumb_url;
    public String cover_url;
    public String series_id;
    public String series_name;

    public void extractData(JSONObject object) {
        if (null == object) {
            return;
        }
        tag = object.optString("tag");
        id = object.optString("id");
        // The JSON keys differ from the field names: open_url comes from api_open_url, thumb_url
        // from toutiaothumburl and cover_url from toutiaourl.
        open_url = object.optString("api_open_url");
        thumb_url = object.optString("toutiaothumburl");
        cover_url = object.optString("toutiaourl");
    }

    public void setSeriesInfo(String seriesId, String seriesName) {
        series_id = seriesId;
        series_name = seriesName;
    }

    /**
     * Ready only when the thumbnail, the open URL and the cover are all non-empty. Tag and id are
     * not checked.
     */
    public boolean isDataReady() {
        return !TextUtils.isEmpty(thumb_url) && !TextUtils.isEmpty(open_url)
                && !TextUtils.isEmpty(cover_url);
    }
}
