/*
 * Car-selection statistics event built with a fluent style. Each setter writes one key through set
 * and returns this, so calls can be chained before report. Before the base report runs, report
 * writes the extra-parameter map into a single JSON string.
 */
package com.ss.android.event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventCarSelect extends EventBase {

    private static final String TAG = "EventCarSelect";

    public static final String CLK_EVENT = "clk_event";
    public static final String EVENT_CAR_SELECT_PARA_CLICK = "para_click";
    public static final String EVENT_CAR_SELECT_ENTRANCE_CLICK = "para_entrance_click";
    /**
     * At report time, entries here are turned into a JSON string under extra_params; an empty map
     * adds no key.
     */
    private Map<String, String> mExtraParamMap = new HashMap<>();

    public EventCarSelect(String eventName) {
        super(eventName);
    }

    public EventCarSelect filterParam(String filterParam) {
        set("filter_param", filterParam);
        return this;
    }

    public EventCarSelect filterClick(String filterClick) {
        set("filter_click", filterClick);
        return this;
    }

    /**
     * The position is stored as an integer under the hyphenated key "para-click".
     */
    public EventCarSelect position(int position) {
        set("para-click", position);
        return this;
    }

    public EventCarSelect objText(String objText) {
        set("obj_text", objText);
        return this;
    }

    public EventCarSelect setCarSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
        return this;
    }

    public EventCarSelect setCarSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
        return this;
    }

    public EventCarSelect pageId(String pageId) {
        set("page_id", pageId);
        return this;
    }

    @Override
    public void report() {
        if (mExtraParamMap != null && !mExtraParamMap.isEmpty()) {
            set("extra_params", new JSONObject(mExtraParamMap).toString());
        }

        super.report();
    }
}
