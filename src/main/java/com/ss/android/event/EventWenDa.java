/*
 * Builds an event named by the caller, carrying question, answer, reading-progress and page fields
 * filled through chained setters before report sends it. Numeric setters drop zero values and
 * stay_time is clamped. log_pb both stores the raw string and passes it to parseLogPb, while
 * setReqId separately turns a log_pb string into req_id.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWenDa extends EventBuilder {
    private static final String TAG = "EventWenDa";

    public EventWenDa(String tag) {
        super(tag);
    }

    /**
     * The raw value is stored first and then handed to parseLogPb, so both steps run on every
     * call, including for an empty value.
     */
    public EventWenDa log_pb(String value) {
        set("log_pb", value);
        parseLogPb(value);
        return this;
    }

    public EventWenDa position(String value) {
        set("position", value);
        return this;
    }

    public EventWenDa enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    /**
     * Zero counts as absent and leaves group_id unset; item_id, read_pct, pct, concern_id and
     * setSeriesId follow the same rule.
     */
    public EventWenDa group_id(long groupId) {
        if (groupId != 0) {
            set("group_id", groupId);
        }
        return this;
    }

    public EventWenDa item_id(long itemId) {
        if (itemId != 0) {
            set("item_id", itemId);
        }
        return this;
    }

    public EventWenDa category_name(String category_name) {
        set("category_name", category_name);
        return this;
    }

    public EventWenDa search_tab(String value) {
        set("search_tab", value);
        return this;
    }

    public EventWenDa category_tab(String value) {
        set("category_tab", value);
        return this;
    }

    public EventWenDa enterfrom_answerid(String value) {
        set("enterfrom_answerid", value);
        return this;
    }

    public EventWenDa parent_enterfrom(String value) {
        set("parent_enterfrom", value);
        return this;
    }

    public EventWenDa question_id(String value) {
        set("question_id", value);
        return this;
    }

    public EventWenDa answer_id(String value) {
        set("answer_id", value);
        return this;
    }

    /**
     * Because 0 is skipped, a true zero reading is never written and looks the same as no reading.
     */
    public EventWenDa read_pct(int read_pct) {
        if (read_pct != 0) {
            set("read_pct", read_pct);
        }
        return this;
    }

    public EventWenDa pct(int pct) {
        if (pct != 0) {
            set("pct", pct);
        }
        return this;
    }

    /**
     * Logs each incoming value at error level before clamping. Anything above 1,000,000,000 or
     * below 0 is written as 0, so -5 becomes 0 and 4,200 stays 4,200.
     */
    public EventWenDa stay_time(long stay_time) {
        Logger.e(TAG, "[setStayTime] = " + stay_time);
        set("stay_time", stay_time > 1000000000 || stay_time < 0 ? 0L : stay_time);
        return this;
    }

    public EventWenDa concern_id(long concern_id) {
        if (concern_id != 0) {
            set("concern_id", concern_id);
        }
        return this;
    }

    public EventWenDa setNotifyPosition(String value) {
        set("notify_position", value);
        return this;
    }

    public EventWenDa setPrePageId(String value) {
        set("pre_page_id", value);
        return this;
    }

    public EventWenDa setPreSubTab(String value) {
        set("pre_sub_tab", value);
        return this;
    }

    public EventWenDa setTrigger(String value) {
        set("trigger", value);
        return this;
    }

    /**
     * Takes a long and skips zero, unlike the String setSeriesId in EventWeiToutiao, which writes
     * any value.
     */
    public EventWenDa setSeriesId(long series_id) {
        if (series_id != 0) {
            set("series_id", series_id);
        }
        return this;
    }

    /**
     * Reads impr_id from the log_pb JSON into req_id, writing "" when impr_id is missing or the
     * input is empty. Invalid JSON prints the stack trace and leaves req_id unset.
     */
    public EventWenDa setReqId(String logPB) {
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

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }
}
