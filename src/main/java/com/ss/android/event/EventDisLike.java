/*
 * Builds the rt_dislike event on StatEvent. Its overridden setters return EventDisLike, so a chain
 * keeps access to item_id, filter_words and setReqId.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.ss.adnroid.event.StatEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDisLike extends StatEvent {
    public EventDisLike() {
        super(EventCommon.EVENT_DIS_LIKE);
    }


    /**
     * Stores only the raw text; unlike EventCommon.log_pb, it does not derive req_id, so setReqId
     * must be called separately.
     */
    @Override
    public EventDisLike log_pb(String log_pb) {
        set("log_pb", log_pb);
        return this;
    }

    @Override
    public EventDisLike enter_from(String enter_from) {
        set("enter_from", enter_from);
        return this;
    }

    public EventDisLike item_id(long item_id) {
        set("item_id", item_id);
        return this;
    }

    @Override
    public EventDisLike position(String position) {
        set("position", position);
        return this;
    }

    public EventDisLike filter_words(String filter_words) {
        set("filter_words", filter_words);
        return this;
    }

    /**
     * Reads impr_id from the log_pb JSON. Empty input stores "", a missing member also yields "",
     * and malformed JSON prints the exception and stores nothing.
     */
    public EventDisLike setReqId(String log_pb) {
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
}
