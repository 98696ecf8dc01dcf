/*
 * Sends one analytics event through AppLogNewUtils.onEventV3, turning the caller's JSON text into
 * the JSONObject that call takes.
 */
package com.ss.android.auto.ugc.video.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records events of the UGC detail pages, with their parameters given as a JSON string.
 */
public final class UgcRecordUtils {

    private UgcRecordUtils() {
    }

    public static void record(String event, String params) {
        try {
            // A null params string sends the event with an empty object; malformed JSON throws
            // before the send, so that event is dropped and only a stack trace is printed.
            AppLogNewUtils.onEventV3(event, params == null ? new JSONObject() : new JSONObject(params));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
