/*
 * Lazily created, synchronized singleton that builds the common query parameters of push requests.
 */
package com.ss.android.pushmanager.app;

import com.ss.android.common.applog.AppLogParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request parameters of the push requests.
 */
public class PushCommonParams {
    private static PushCommonParams instance;

    public static synchronized PushCommonParams getInstance() {
        if (instance == null) {
            instance = new PushCommonParams();
        }
        return instance;
    }

    /**
     * Each call fills a new map through AppLogParams, so callers may add entries without affecting
     * later calls.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        AppLogParams.putCommonParams(params, false);
        return params;
    }
}
