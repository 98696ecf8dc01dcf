/*
 * Describes a series entry with a cover image, an optional discount tag and raw spread data. It
 * can report a show event for the discount tag once per instance. getAdId and getReqId read
 * identifiers out of raw_spread_data; the second does so by parsing its log_extra string as JSON.
 */
package com.ss.android.garage.bean;

import android.text.TextUtils;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.event.EventShow;

import org.json.JSONObject;

public class ImageDescBean {
    public String cover_image;
    public String series_id;
    public String series_name;
    public int spread_type;
    public DiscountTag discount_tag;
    public AutoSpreadBean raw_spread_data;
    /**
     * Set to true after the first successful report, so reportPromotionShowEvent sends at most
     * once per instance. Being transient, it is left out of serialized state.
     */
    public transient boolean isShowed;

    /**
     * Returns the spread data's id as a string, or an empty string when there is no spread data.
     */
    public String getAdId() {
        if (raw_spread_data != null) {
            return String.valueOf(raw_spread_data.id);
        }
        return "";
    }

    /**
     * A null raw_spread_data, or a log_extra that does not parse as a JSON object, throws inside
     * the try. The exception is printed and the empty string is returned. A parsed object without
     * req_id also yields an empty string through optString.
     */
    public String getReqId() {
        String reqId = "";
        try {
            String logExtra = raw_spread_data.log_extra;
            reqId = new JSONObject(logExtra).optString("req_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqId;
    }

    /**
     * Returns without reporting when the event was already sent, when there is no discount tag, or
     * when its text is null or empty. Only a sent report sets isShowed, so an entry whose tag text
     * is filled in later can still report once.
     */
    public void reportPromotionShowEvent() {
        if (isShowed) {
            return;
        }
        if (discount_tag == null) {
            return;
        }
        if (TextUtils.isEmpty(discount_tag.text)) {
            return;
        }
        new EventShow()
                .obj_id("hot_series_additional_tag")
                .car_series_name(series_name)
                .car_series_id(series_id)
                .obj_text(discount_tag.text)
                .demand_id("101634")
                .report();
        isShowed = true;
    }


    public static class DiscountTag {
        public String text;
    }
}
