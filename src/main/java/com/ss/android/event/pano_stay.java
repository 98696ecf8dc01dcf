/*
 * Builds and sends a "pano_stay" analytics event carrying a stay time, a car series id and name,
 * and a page URL. doReport is the single entry point: it checks the inputs, fills all four fields,
 * then reports.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.ss.adnroid.event.EventBuilder;

//全景图页面停留时长打点
public class pano_stay extends EventBuilder {

    public pano_stay() {
        super("pano_stay");
    }

    public void setStayTime(long stayTime) {
        set("stay_time", stayTime);
    }

    public void setWebUrl(String webUrl) {
        set("web_url", webUrl);
    }

    public void setCarSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
    }

    public void setCarSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
    }

    public static void doReport(String carSeriesId, String carSeriesName, long stayTime, String webUrl) {
        // TextUtils.isEmpty treats null and "" alike, so a missing id, name or URL silently drops
        // the event; stayTime is never checked, so 0 or negative values are still sent.
        if (TextUtils.isEmpty(carSeriesId) ||
            TextUtils.isEmpty(carSeriesName) ||
            TextUtils.isEmpty(webUrl)) {
            return;
        }
        pano_stay event = new pano_stay();
        event.setCarSeriesId(carSeriesId);
        event.setCarSeriesName(carSeriesName);
        event.setStayTime(stayTime);
        event.setWebUrl(webUrl);
        event.report();
    }
}
