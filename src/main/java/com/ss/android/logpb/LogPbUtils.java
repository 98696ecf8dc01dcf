/*
 * Each field can be read from a JSON object or from its text, and the text forms parse the JSON on
 * every call. All four methods return "" rather than null when the input is missing, unparsable or
 * lacks the field.
 */
package com.ss.android.logpb;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the fields of a log_pb (the server's tracking payload of a feed item): its channel id and
 * its request (impression) id.
 */
public final class LogPbUtils {
    private LogPbUtils() {
    }

    public static String getChannelId(String logPb) {
        return optField(logPb, "channel_id");
    }

    public static String getChannelId(JSONObject logPb) {
        return logPb != null ? logPb.optString("channel_id", "") : "";
    }

    public static String getReqId(String logPb) {
        return optField(logPb, "impr_id");
    }

    public static String getReqId(JSONObject logPb) {
        return logPb != null ? logPb.optString("impr_id", "") : "";
    }

    private static String optField(String logPb, String name) {
        if (TextUtils.isEmpty(logPb)) {
            return "";
        }
        try {
            // Any parse failure is caught, so callers always get a string.
            return new JSONObject(logPb).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
