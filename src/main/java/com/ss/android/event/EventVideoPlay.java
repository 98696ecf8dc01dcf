/*
 * Builds the video_play event through chained setters that each write one field, then sends it
 * with report. group_id and item_id are left out when zero, and setReqId turns a log_pb JSON
 * string into req_id.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventVideoPlay extends EventBuilder {
    private static final String TAG = "EventWenDa";

    public EventVideoPlay() {
        super("video_play");
    }

    public EventVideoPlay enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    public EventVideoPlay position(String value) {
        set("position", value);
        return this;
    }

    /**
     * Zero is treated as no id and leaves group_id unset; item_id uses the same rule.
     */
    public EventVideoPlay group_id(long gid) {
        if (gid != 0) {
            set("group_id", gid);
        }
        return this;
    }

    public EventVideoPlay item_id(long iid) {
        if (iid != 0) {
            set("item_id", iid);
        }
        return this;
    }

    public EventVideoPlay setPrePageId(String value) {
        set("pre_page_id", value);
        return this;
    }

    public EventVideoPlay setPreSubTab(String value) {
        set("pre_sub_tab", value);
        return this;
    }

    /**
     * Stores the log_pb impr_id as req_id, or "" when that key is absent. Empty input writes "",
     * while unparsable JSON leaves req_id untouched after printing the stack trace.
     */
    public EventVideoPlay setReqId(String logPB) {
        if (!TextUtils.isEmpty(logPB)) {
            try {
                JSONObject jsonObject = new JSONObject(logPB);
                set("req_id", jsonObject.optString("impr_id"));
            } catch (JSONException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        } else {
            set("req_id", "");
        }
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setDemandId(String demandId) {
        set("__demandId__", demandId);
    }

    public EventVideoPlay setMotorId(String motorId) {
        set("motor_id", motorId);
        return this;
    }

    public EventVideoPlay setMotorName(String motorName) {
        set("motor_name", motorName);
        return this;
    }

    public EventVideoPlay setMotorType(String motorType) {
        set("motor_type", motorType);
        return this;
    }

    public EventVideoPlay setCarSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
        return this;
    }

    public EventVideoPlay setCarSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
        return this;
    }

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }
}
