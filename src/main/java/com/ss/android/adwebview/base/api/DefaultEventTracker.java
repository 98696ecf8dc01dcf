/*
 * A fallback tracker that reports nothing. It writes each event as one debug log line, joining
 * every argument with "|" separators.
 */
package com.ss.android.adwebview.base.api;

import com.bytedance.common.utility.Logger;

import org.json.JSONObject;

/**
 * 默认事件上报
 */
public final class DefaultEventTracker implements EventTracker {
    @Override
    public final void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        // extJson must be non-null because its toString() is called unconditionally. The same
        // holds in onEventV3.
        Logger.d(
            "onEvent|category:"
                + category
                + "|tag:"
                + tag
                + "|label:"
                + label
                + "|value:"
                + value
                + "|ext_value:"
                + extValue
                + "|extJson:"
                + extJson.toString()
        );
    }

    @Override
    public final void onEventV3(String event, JSONObject extJson) {
        Logger.d(
            "onEventV3|event:"
                + event
                + "|params:"
                + extJson.toString()
        );
    }
}
