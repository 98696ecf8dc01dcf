/*
 * Serializable identifier of a payment process. parseConfig fills it from process_info, and
 * QueryPayRequest sends it back through toJson.
 */
package com.android.ttcjpaysdk.cjdata;

import java.io.Serializable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInfo implements Serializable {
    public String process_id;
    public long create_time;
    public String process_info;

    /**
     * Uses the same keys that parseConfig reads, so a parsed instance round-trips. A null string
     * field is dropped by put, and a failed put returns null.
     */
    public JSONObject toJson() {

        JSONObject object = new JSONObject();
        try {
            object.put("process_id", process_id);
            object.put("create_time", create_time);
            object.put("process_info", process_info);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return object;
    }
}
