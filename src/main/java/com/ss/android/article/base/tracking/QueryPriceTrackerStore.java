/*
 * Keeps one query-price tracker string in a static field backed by a private SharedPreferences
 * file, so the value survives process restarts and later reads come from memory.
 */
package com.ss.android.article.base.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.basicapi.application.MainProcessApp;

public final class QueryPriceTrackerStore {
    private static String queryPriceTracker;

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private static SharedPreferences getPreferences() {
        return MainProcessApp.getApplication().getSharedPreferences("query_price_tracker.sp", Context.MODE_PRIVATE);
    }

    public static void saveQueryPriceTracker(String tracker) {
        // Null or empty values are ignored, so clearing must go through clearQueryPriceTracker.
        if (!TextUtils.isEmpty(tracker)) {
            queryPriceTracker = tracker;
            getEditor().putString("key_pref_query_price_tracker", tracker).apply();
        }
    }

    public static String getQueryPriceTracker() {
        // An empty cache, including after a clear, triggers a preferences read on each call; a
        // missing key yields "" and never null.
        if (!TextUtils.isEmpty(queryPriceTracker)) {
            return queryPriceTracker;
        }
        queryPriceTracker = getPreferences().getString("key_pref_query_price_tracker", "");
        return queryPriceTracker;
    }

    public static void clearQueryPriceTracker() {
        queryPriceTracker = "";
        getEditor().remove("key_pref_query_price_tracker").apply();
    }
}
