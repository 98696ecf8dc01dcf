/*
 * Builds the read_pct event on EventBuilder, with one setter per field and doReport calling the
 * inherited report. Numeric fields such as pct and page_count go in as ints. setReqId parses a
 * JSON string and keeps only impr_id, stored as req_id.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Event_read_pct extends EventBuilder {
    public static final String EVENT_NAME = "read_pct";

    public Event_read_pct() {
        super("read_pct");
    }

    public void setEnterFrom(String what) {
        this.set("enter_from", what);
    }

    public void setGroupId(long what) {
        this.set("group_id", what);
    }

    public void setItemId(long what) {
        this.set("item_id", what);
    }

    /**
     * No range check is made here; the int is passed as given.
     */
    public void setPct(int what) {
        this.set("pct", what);
    }

    public void setPageCount(int what) {
        this.set("page_count", what);
    }

    public void setCategoryName(String what) {
        this.set("category_name", what);
    }

    public void setCategoryTab(String what) {
        this.set("category_tab", what);
    }

    public void setSearchTab(String what) {
        this.set("search_tab", what);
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

    public void setDuration(int what) {
        // Only zero is skipped; a negative duration is still written.
        if (what != 0) {
            this.set("duration", what);
        }

    }

    public void setReqId(String what) {
        // For {"impr_id":"a1","channel_id":"c"}, only req_id=a1 is set. Text that does not parse
        // is logged and sets nothing, while empty input writes an empty req_id.
        if (!TextUtils.isEmpty(what)) {
            try {
                JSONObject json = new JSONObject(what);
                this.set("req_id", json.optString("impr_id"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            this.set("req_id", "");
        }

    }

    public void doReport() {
        this.report();
    }
}
