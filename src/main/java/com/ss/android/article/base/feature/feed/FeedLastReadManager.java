/*
 * Creates one shared instance on first use, under the class lock. Reads, removals and saves for
 * each category go to the single LastReadDataStore this instance owns, so every caller sees the
 * same saved points. Each call to save builds a fresh LastReadInfo and puts it under the category;
 * get then returns whatever the store holds there, and clear removes it.
 */
package com.ss.android.article.base.feature.feed;

import com.ss.android.article.base.feature.feed.presenter.LastReadDataStore;
import com.ss.android.article.base.feature.feed.presenter.LastReadDataStore.LastReadInfo;

/**
 * Process-wide keeper of the "last read here" point of each feed category.
 */
public final class FeedLastReadManager {
    private static FeedLastReadManager instance;
    private final LastReadDataStore store = new LastReadDataStore();

    private FeedLastReadManager() {
    }

    public static synchronized FeedLastReadManager getInstance() {
        if (instance == null) {
            instance = new FeedLastReadManager();
        }
        return instance;
    }

    /**
     * The saved point of the category, or null when none is saved.
     */
    public LastReadInfo getLastReadInfo(String category) {
        return store.get(category);
    }

    public void clear(String category) {
        store.remove(category);
    }

    /**
     * Saves the read point of a fresh top page: the previous newest time becomes the read time,
     * behotTime and cursor are those of the page, and maxBehotTime the newest time now. The row is
     * clickable when the page was asked for above a known time (queryMaxBehotTime > 0), so older
     * rows stay below it. A cursor that is not a number counts as 0.
     */
    public void save(String category, long lastReadTime, long behotTime, long queryMaxBehotTime,
                     long maxBehotTime, String cursor) {
        LastReadInfo info = new LastReadInfo();
        info.lastReadTime = lastReadTime;
        info.behotTime = behotTime;
        info.maxBehotTime = maxBehotTime;
        // A null cursor skips parsing and keeps 0. For example "1234" yields 1234, while "abc" or
        // "12.5" throws and falls back to 0.
        long cursorValue = 0;
        if (cursor != null) {
            try {
                cursorValue = Long.parseLong(cursor);
            } catch (NumberFormatException e) {
                cursorValue = 0;
            }
        }
        info.cursor = cursorValue;
        // Example: queryMaxBehotTime 0 (first load, no known time) gives clickable false; any
        // positive value such as 1 gives true.
        info.clickable = queryMaxBehotTime > 0;
        store.put(category, info);
    }
}
