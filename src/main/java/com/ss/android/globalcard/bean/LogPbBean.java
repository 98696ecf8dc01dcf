/*
 * Gson model of the log_pb object, holding imprId (JSON key impr_id) and channel_id.
 */
package com.ss.android.globalcard.bean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LogPbBean {
    @SerializedName("impr_id")
    public String imprId;
    public String channel_id;

    /**
     * Renders both fields back as a JSON string; org.json drops any key whose value is null, so
     * two null fields give "{}".
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", imprId);
            jsonObject.put("channel_id", channel_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }
}
