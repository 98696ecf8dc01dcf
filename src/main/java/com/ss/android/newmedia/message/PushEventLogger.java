/*
 * onEvent forwards to EventLogger with the fixed tag, adding the strong marker to the extra JSON
 * when asked.
 */
package com.ss.android.newmedia.message;

import android.content.Context;

import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * Logs the push events (shown, viewed, clicked) under the "apn" tag, with the message id as value.
 */
public final class PushEventLogger {
    private static final String TAG = "apn";

    private PushEventLogger() {
    }

    /**
     * strong marks a message the server flagged as strong; it is added to the extra json as
     * "is_strong" when set.
     */
    public static void onEvent(Context context, String label, long msgId, long extValue, boolean strong, JSONObject extJson) {
        JSONObject json = extJson;
        if (strong) {
            try {
                // The copy is made through the string form, so is_strong is added without changing
                // the caller's object. If the copy fails, the event goes out without the marker.
                json = extJson != null ? new JSONObject(extJson.toString()) : new JSONObject();
                json.put("is_strong", 1);
            } catch (Exception ignored) {
            }
        }
        EventLogger.onEvent(context, TAG, label, msgId, extValue, json);
    }
}
