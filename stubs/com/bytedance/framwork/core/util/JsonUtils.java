// Outside SDK (performance monitoring library, served by no registry): the callers' other name for its JsonUtils.
package com.bytedance.framwork.core.util;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject copy(JSONObject json) {
        return com.bytedance.framwork.core.utils.JsonUtils.copyJson(json);
    }
}
