/*
 * EventConcernCar builds an event through chained setters that write fields with set. It collects
 * btn_size and extra_params entries in a private map, and report serializes that map into one
 * extra_params JSON string before the parent sends the event.
 */
package com.ss.android.event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventConcernCar extends EventBase {

    private static final String TAG = "EventWenDa";
    public static final String EVENT_SHOW = "show_event";
    public static final String EVENT_FIGURE_CLICK = "figure_click";
    public static final String EVENT_CLICK = "clk_event";
    // 露出视频横滑水平滑动曝光
    public static final String EVENT_EXHIBIT_VIDEO_LAND = "exhibit_video_land";

    /**
     * Pending extra_params members, read only in report.
     */
    private Map<String, String> mExtraParamMap = new HashMap<>();

    public EventConcernCar(String eventName) {
        super(eventName);
    }

    /**
     * A zero id leaves group_id out; any other value is written as a number.
     */
    public EventConcernCar gid(long gid) {
        if (gid != 0) {
            set("group_id", gid);
        }
        return this;
    }

    public EventConcernCar brand_name(String brand_name) {
        set("brand_name", brand_name);
        return this;
    }

    public EventConcernCar car_series_name(String car_series_name) {
        set("car_series_name", car_series_name);
        return this;
    }

    public EventConcernCar car_series_id(String car_series_id) {
        set("car_series_id", car_series_id);
        return this;
    }

    public EventConcernCar position_top(int position_top) {
        set("position_top", position_top);
        return this;
    }

    public EventConcernCar obj_id(String obj_id) {
        set("obj_id", obj_id);
        return this;
    }

    public EventConcernCar page_id(String page_id) {
        set("page_id", page_id);
        return this;
    }

    public EventConcernCar sub_tab(String sub_tab) {
        set("sub_tab", sub_tab);
        return this;
    }

    /**
     * Stored in the extra_params map, not as a field of its own; an extra_params call later can
     * replace it with its own btn_size entry.
     */
    public EventConcernCar btn_size(String btn_size) {
        mExtraParamMap.put("btn_size", btn_size);
        return this;
    }

    /**
     * Merges into the pending map, so for a repeated key the later value wins. A null map is
     * ignored.
     */
    public EventConcernCar extra_params(HashMap extra_params) {
        if (extra_params != null) {
            mExtraParamMap.putAll(extra_params);
        }
        return this;
    }

    /**
     * The conversion has no try block, so any exception it throws reaches the caller before
     * super.report runs. An empty map adds nothing.
     */
    @Override
    public void report() {
        if (mExtraParamMap != null && !mExtraParamMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject(mExtraParamMap);
            set("extra_params", jsonObject.toString());
        }
        super.report();
    }
}
