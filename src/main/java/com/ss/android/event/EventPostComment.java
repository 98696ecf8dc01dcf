/*
 * Builds the rt_post_comment event on StatEvent with action-log reporting turned on, and its
 * setters return EventPostComment for chaining. log_pb stores only the raw text, so req_id comes
 * from setReqId, while group_id and item_id skip zero.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.ss.adnroid.event.StatEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPostComment extends StatEvent {

    public EventPostComment() {
        super(EventCommon.EVENT_RT_POST_COMMENT);
        setReportActionLog(true);
    }

    @Override
    public EventPostComment enter_from(String enter_from) {
        set("enter_from", enter_from);
        return this;
    }

    @Override
    public EventPostComment demand_id(String demand_id) {
        set("__demandId__", demand_id);
        return this;
    }

    @Override
    public EventPostComment log_pb(String log_pb) {
        set("log_pb", log_pb);
        return this;
    }

    /**
     * A zero id leaves group_id out; item_id below follows the same rule.
     */
    public EventPostComment group_id(long group_id) {
        if (group_id != 0) {
            set("group_id", group_id);
        }
        return this;
    }

    public EventPostComment item_id(long item_id) {
        if (item_id != 0) {
            set("item_id", item_id);
        }
        return this;
    }

    /**
     * Reads impr_id from the log_pb JSON. Empty input stores "", and malformed JSON prints the
     * exception and stores nothing.
     */
    public EventPostComment setReqId(String log_pb) {
        if (!TextUtils.isEmpty(log_pb)) {
            try {
                JSONObject logJson = new JSONObject(log_pb);
                set("req_id", logJson.optString("impr_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            set("req_id", "");
        }
        return this;
    }

    /**
     * Adds nothing before the StatEvent report.
     */
    @Override
    public void report() {
        super.report();
    }

}
