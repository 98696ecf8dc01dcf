/*
 * Builds the video_over event through chained setters that each write one field, then sends it
 * with report. The numeric setters skip zero, so an unknown id, duration or percent leaves its
 * field out. setReqId derives req_id from a log_pb JSON string rather than taking it directly.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventVideoOver extends EventBuilder {
    private static final String TAG = "video_over";

    /**
     * Every instance uses the video_over name and has setReportActionLog enabled before fields are
     * added.
     */
    public EventVideoOver() {
        super(TAG);
        setReportActionLog(true);
    }

    public EventVideoOver enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    public EventVideoOver position(String value) {
        set("position", value);
        return this;
    }

    /**
     * A gid of 0 means no id, so group_id stays unset; item_id, duration and percent below follow
     * the same zero rule.
     */
    public EventVideoOver group_id(long gid) {
        if (gid != 0) {
            set("group_id", gid);
        }
        return this;
    }

    public EventVideoOver item_id(long iid) {
        if (iid != 0) {
            set("item_id", iid);
        }
        return this;
    }

    public EventVideoOver duration(int duration) {
        if (duration != 0) {
            set("duration", duration);
        }
        return this;
    }

    public EventVideoOver percent(double percent) {
        if (percent != 0.0d) {
            set("percent", percent);
        }
        return this;
    }

    public EventVideoOver setPrePageId(String value) {
        set("pre_page_id", value);
        return this;
    }

    public EventVideoOver setPreSubTab(String value) {
        set("pre_sub_tab", value);
        return this;
    }

    /**
     * Takes the whole log_pb string and stores only its impr_id as req_id, or "" if impr_id is
     * missing. Empty or null input writes an empty req_id, while text that is not valid JSON
     * leaves req_id unset after printing the stack trace.
     */
    public EventVideoOver setReqId(String logPB) {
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
     * Returns void, so it ends a chain and must be called as its own statement.
     */
    public void setDemandId(String demandId) {
        set("__demandId__", demandId);
    }

    public EventVideoOver setMotorId(String motorId) {
        set("motor_id", motorId);
        return this;
    }

    public EventVideoOver setMotorName(String motorName) {
        set("motor_name", motorName);
        return this;
    }

    public EventVideoOver setMotorType(String motorType) {
        set("motor_type", motorType);
        return this;
    }

    public EventVideoOver setCarSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
        return this;
    }

    public EventVideoOver setCarSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
        return this;
    }

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }
}
