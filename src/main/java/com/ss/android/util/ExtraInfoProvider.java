/*
 * getExtraInfo builds a fresh map on each call, lets AppLogParams fill it with the common params,
 * then wraps it in a JSONObject whose keys and values are the map's strings.
 */
package com.ss.android.util;

import com.ss.android.common.applog.AppLogParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra information about this client that goes along with a submitted form: the ids of this
 * install and the app's and device's common params, as one JSON object.
 */
public final class ExtraInfoProvider {
    private ExtraInfoProvider() {
    }

    public static JSONObject getExtraInfo() {
        Map<String, String> params = new HashMap<>();
        AppLogParams.putCommonParams(params, false);
        return new JSONObject(params);
    }
}
