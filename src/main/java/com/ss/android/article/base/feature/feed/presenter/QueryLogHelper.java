/*
 * A static helper that cannot be instantiated. It turns a query's stat log into the extra JSON of
 * its load events.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

import org.json.JSONObject;

/**
 * Extra data of the load_status events of a feed query: the request statistics the query thread
 * gathered for it.
 */
public final class QueryLogHelper {

    private QueryLogHelper() {
    }

    /**
     * The query's request statistics as JSON, or null when it has none.
     */
    public static JSONObject buildExtra(Context context, ArticleQueryObj queryObj) {
        // A null query and a null statLog both give null, so callers must cope with a missing
        // extra.
        if (queryObj == null || queryObj.statLog == null) {
            return null;
        }
        return queryObj.statLog.toJson();
    }
}
