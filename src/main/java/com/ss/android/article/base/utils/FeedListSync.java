/*
 * Holds a single process-wide flag saying that a feed list was refreshed elsewhere.
 */
package com.ss.android.article.base.utils;

/**
 * Set when a feed list was refreshed elsewhere, so the list page reloads on its next resume; the
 * page clears it once it has.
 */
public final class FeedListSync {
    public static boolean sListRefreshed;

    private FeedListSync() {
    }
}
