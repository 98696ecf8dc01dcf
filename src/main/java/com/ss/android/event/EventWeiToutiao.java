/*
 * Builds an event whose name the caller supplies, filling fields through chained setters before
 * report sends it. Ids are skipped when zero and stay_time is clamped into a bounded range.
 * setReqId reads req_id out of a log_pb JSON string, which setLogPb by itself does not do.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWeiToutiao extends EventBuilder {
    private static final String TAG = "EventWeiToutiao";

    public EventWeiToutiao(String tag) {
        super(tag);
    }

    public EventWeiToutiao enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    /**
     * Zero counts as absent and leaves group_id unset; item_id follows the same rule.
     */
    public EventWeiToutiao group_id(long groupId) {
        if (groupId != 0) {
            set("group_id", groupId);
        }
        return this;
    }

    public EventWeiToutiao item_id(long itemId) {
        if (itemId != 0) {
            set("item_id", itemId);
        }
        return this;
    }

    /**
     * Values above 1,000,000,000 or below 0 are written as 0. For example, 1,500,000,000 becomes
     * 0, while 3,000 is kept as is.
     */
    public EventWeiToutiao stay_time(long stay_time) {
        set("stay_time", stay_time > 1000000000 || stay_time < 0 ? 0L : stay_time);
        return this;
    }

    public EventWeiToutiao category_name(String category_name) {
        set("category_name", category_name);
        return this;
    }

    public EventWeiToutiao setPrePageId(String value) {
        set("pre_page_id", value);
        return this;
    }

    public EventWeiToutiao setPreSubTab(String value) {
        set("pre_sub_tab", value);
        return this;
    }

    /**
     * Writes series_id, a different key from the car_series_id written by setCarSeriesId.
     */
    public EventWeiToutiao setSeriesId(String series_id) {
        set("series_id", series_id);
        return this;
    }

    /**
     * Stores the raw string only; call setReqId with the same value to also get req_id.
     */
    public EventWeiToutiao setLogPb(String value) {
        set("log_pb", value);
        return this;
    }

    /**
     * Empty input writes an empty req_id, and invalid JSON leaves it unset. Otherwise req_id takes
     * the impr_id value, or "" if that key is absent.
     */
    public EventWeiToutiao setReqId(String logPB) {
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

    public EventWeiToutiao setMotorId(String motorId) {
        set("motor_id", motorId);
        return this;
    }

    public EventWeiToutiao setMotorName(String motorName) {
        set("motor_name", motorName);
        return this;
    }

    public EventWeiToutiao setMotorType(String motorType) {
        set("motor_type", motorType);
        return this;
    }

    public EventWeiToutiao setCarSeriesId(String carSeriesId) {
        set("car_series_id", carSeriesId);
        return this;
    }

    public EventWeiToutiao setCarSeriesName(String carSeriesName) {
        set("car_series_name", carSeriesName);
        return this;
    }

    public EventWeiToutiao setDemandId(String demandId) {
        set("__demandId__", demandId);
        return this;
    }

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }
}
