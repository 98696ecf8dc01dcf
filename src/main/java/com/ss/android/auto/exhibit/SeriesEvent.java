/*
 * Builds a car series page event with chained setters that return this; addParam values collect in
 * a map that report() turns into one JSON string field.
 */
package com.ss.android.auto.exhibit;

import com.ss.android.event.EventBase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Event of the car series page; parameters added with addParam go out together as
 * "extra_params".
 */
public class SeriesEvent extends EventBase {
    /**
     * A repeated addParam key replaces the earlier value.
     */
    private final Map<String, String> mExtraParams = new HashMap<>();

    public SeriesEvent(String eventName) {
        super(eventName);
    }

    public SeriesEvent objId(String objId) {
        set("obj_id", objId);
        return this;
    }

    public SeriesEvent pageId(String pageId) {
        set("page_id", pageId);
        return this;
    }

    public SeriesEvent brandName(String brandName) {
        set("brand_name", brandName);
        return this;
    }

    public SeriesEvent carSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
        return this;
    }

    public SeriesEvent carSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
        return this;
    }

    public SeriesEvent addParam(String key, String value) {
        mExtraParams.put(key, value);
        return this;
    }

    @Override
    public void report() {
        // An empty map adds no extra_params field; addParam("a", "1") sends extra_params as
        // {"a":"1"}.
        if (!mExtraParams.isEmpty()) {
            set("extra_params", new JSONObject(mExtraParams).toString());
        }
        // The field must be set before super.report() so it goes out with the event.
        super.report();
    }
}
