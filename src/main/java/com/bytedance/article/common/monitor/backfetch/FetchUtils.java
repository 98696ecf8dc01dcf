package com.bytedance.article.common.monitor.backfetch;

import org.json.JSONObject;

/**
 * Helpers of the log fetch: the app version out of the monitor header, and the fetch throttle.
 */
final class FetchUtils {
    /** Fetches are at least ten minutes apart. */
    private static final long MIN_FETCH_INTERVAL_MS = 10 * 60 * 1000L;

    private FetchUtils() {
    }

    /** The header's version_name, or "" when there is none. */
    static String getVersionName(JSONObject headerInfo) {
        return headerInfo == null ? "" : headerInfo.optString("version_name", "");
    }

    static boolean checkFetchInterval(long lastFetchTime, long now) {
        return now - lastFetchTime >= MIN_FETCH_INTERVAL_MS;
    }
}
