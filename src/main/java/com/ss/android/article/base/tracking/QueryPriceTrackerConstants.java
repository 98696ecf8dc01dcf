/*
 * Holds one public static tag string that any caller can read or overwrite; it starts null.
 */
package com.ss.android.article.base.tracking;

public final class QueryPriceTrackerConstants {
    public static String tag;
}
