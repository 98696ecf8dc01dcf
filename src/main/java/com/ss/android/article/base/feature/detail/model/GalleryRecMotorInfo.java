/*
 * Car series recommendation inside an image gallery, made of three slots that share the series id
 * and name. extractData stamps the series on each slot first and then lets each slot parse its own
 * sub-object. isDataReady needs all three slots to be complete.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

/**
 * 服务器下发的图集中的车系推荐。
 */
public class GalleryRecMotorInfo {
    public String series_id;
    public String series_name;
    public GalleryRecMotorItem left = new GalleryRecMotorItem();
    public GalleryRecMotorItem right_up = new GalleryRecMotorItem();
    public GalleryRecMotorItem right_down = new GalleryRecMotorItem();

    public void extractData(JSONObject imageCard) {

        if (imageCard == null) {
            return;
        }
        series_id = imageCard.optString("series_id");
        series_name = imageCard.optString("series_name");
        left.setSeriesInfo(series_id, series_name);
        right_up.setSeriesInfo(series_id, series_name);
        right_down.setSeriesInfo(series_id, series_name);
        left.extractData(imageCard.optJSONObject("left"));
        right_up.extractData(imageCard.optJSONObject("right_up"));
        right_down.extractData(imageCard.optJSONObject("right_down"));

    }


    /**
     * 三个推荐位的数据均已就绪
     */
    public boolean isDataReady() {
        // A slot whose sub-object was absent keeps its empty fields, so one missing slot makes the
        // whole card not ready.
        return left != null && left.isDataReady() && right_up != null && right_up.isDataReady()
                && right_down != null && right_down.isDataReady();
    }
}
