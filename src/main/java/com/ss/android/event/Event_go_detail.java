/*
 * Builds the go_detail event on top of EventBuilder. Each setter passes one named field to the
 * inherited set, and doReport calls the inherited report once the fields are in place. Most
 * setters pass their value straight through, but concern_id skips zero and setReqId unpacks a JSON
 * string into two fields. The constructor also turns on setReportActionLog.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Event_go_detail extends EventBuilder {
    public static final String EVENT_NAME = "go_detail";

    public Event_go_detail() {
        // Uses the same string as EVENT_NAME as the event name.
        super("go_detail");
        setReportActionLog(true);
    }

    public void setEnterFrom(String what) {
        this.set("enter_from", what);
    }

    /**
     * Group and item ids are passed as long values, not strings.
     */
    public void setGroupId(long what) {
        this.set("group_id", what);
    }

    public void setItemId(long what) {
        this.set("item_id", what);
    }

    public void setRelatedGroupId(String what) {
        this.set("related_group_id", what);
    }

    public void setRelatedContentType(String what) {
        this.set("related_content_type", what);
    }

    public void setRelatedCardName(String what) {
        this.set("related_card_name", what);
    }

    public void setNotifyPosition(String what) {
        this.set("notify_position", what);
    }

    public void setCategoryName(String what) {
        this.set("category_name", what);
    }

    public void setSearchTab(String what) {
        this.set("search_tab", what);
    }

    public void setCategoryTab(String what) {
        this.set("category_tab", what);
    }

    public void concern_id(long what) {
        // A zero id counts as absent and is never written, so concern_id stays out of the event.
        if (what != 0L) {
            this.set("concern_id", what);
        }

    }

    public void setPrePageId(String what) {
        this.set("pre_page_id", what);
    }

    public void setPreSubTab(String what) {
        this.set("pre_sub_tab", what);
    }

    public void setSeriesId(String what) {
        this.set("series_id", what);
    }

    public void setGdLabel(String what) {
        this.set("gd_label", what);
    }

    public void setTrigger(String what) {
        this.set("trigger", what);
    }

    public void setLogPb(String what) {
        this.set("log_pb", what);
    }

    public void setPageId(String what) {
        this.set("page_id", what);
    }

    public void setReqId(String what) {
        // Expects a JSON object string, and optString yields an empty string for a missing key.
        // For the input {"impr_id":"a1"}, req_id becomes a1 and channel_id becomes an empty
        // string.
        if (!TextUtils.isEmpty(what)) {
            try {
                JSONObject json = new JSONObject(what);
                // The impr_id of the parsed object is written under the name req_id.
                this.set("req_id", json.optString("impr_id"));
                this.set("channel_id", json.optString("channel_id"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            this.set("req_id", "");
            this.set("channel_id", "");
        }

    }

    public void question_id(String what) {
        this.set("question_id", what);
    }

    public void answer_id(String what) {
        this.set("answer_id", what);
    }

    public void enterfrom_answerid(String what) {
        this.set("enterfrom_answerid", what);
    }

    public void parent_enterfrom(String what) {
        this.set("parent_enterfrom", what);
    }

    public void setDemandId(String what) {
        this.set("__demandId__", what);
    }

    public void setReputationType(String what) {
        this.set("reputation_type", what);
    }

    public void setMaterialId(String what) {
        this.set("material_id", what);
    }

    public void setMaterialUrl(String what) {
        this.set("material_url", what);
    }

    public void setCardId(String what) {
        this.set("card_id", what);
    }

    public void setFirstReqId(String what) {
        this.set("first_req_id", what);
    }

    public void setFirstGroupId(String what) {
        this.set("first_group_id", what);
    }

    public void setMotorId(String what) {
        this.set("motor_id", what);
    }

    public void setMotorName(String what) {
        this.set("motor_name", what);
    }

    public void setMotorType(String what) {
        this.set("motor_type", what);
    }

    public void setCarSeriesId(String what) {
        this.set("car_series_id", what);
    }

    public void setCarSeriesName(String what) {
        this.set("car_series_name", what);
    }

    public void setRank(String what) {
        this.set("rank", what);
    }

    public void setContentType(String what) {
        this.set("content_type", what);
    }

    public void setObjText(String what) {
        this.set("obj_text", what);
    }

    public void setConfigType(String what) {
        this.set("config_type", what);
    }

    public void setMediaId(String what) {
        this.set("media_id", what);
    }

    /**
     * Public entry point that only calls the inherited report.
     */
    public void doReport() {
        this.report();
    }
}
