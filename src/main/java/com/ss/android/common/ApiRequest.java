/*
 * Base for background API requests, adding static helpers that read common fields of JSON
 * responses. Success is judged by the message field equalling "success", and has_more is read
 * through optFlag, which accepts numeric or boolean values. Constructors default to NORMAL
 * priority and a null name.
 */
package com.ss.android.common;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.BaseRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest extends BaseRequest {
    public static boolean hasMore(JSONObject json, boolean defaultValue) {
        return optFlag(json, "has_more", defaultValue);
    }

    public static boolean isSuccess(JSONObject json) throws JSONException {
        // Any other message, or a missing message field, counts as failure.
        return "success".equals(json.optString("message"));
    }

    /**
     * Null or empty text and text that isn't valid JSON all give false instead of throwing.
     */
    public static boolean isSuccessJson(String response) {
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        try {
            return isSuccess(new JSONObject(response));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    // Reads a flag that may be sent either as a number or as a boolean.
    public static boolean optFlag(JSONObject json, String key, boolean defaultValue) {
        if (json == null || json.isNull(key)) {
            return defaultValue;
        }
        // Numbers decide first: 1 or more means true and 0 means false. optInt yields -1 for a
        // non-numeric value, so true falls through to optBoolean; a value of -2 also falls through
        // and gets the default.
        int optInt = json.optInt(key, -1);
        if (optInt > 0) {
            return true;
        }
        if (optInt == 0) {
            return false;
        }
        return json.optBoolean(key, defaultValue);
    }

    protected ApiRequest(String name, IRequest.Priority priority) {
        super(name, priority);
    }

    protected ApiRequest(String name) {
        this(name, IRequest.Priority.NORMAL);
    }

    protected ApiRequest() {
        this(null, IRequest.Priority.NORMAL);
    }
}
