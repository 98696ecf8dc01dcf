/*
 * Keeps one LastReadInfo per category name in a map. Every access is synchronized on the store, so
 * calls from different threads do not interleave.
 */
package com.ss.android.article.base.feature.feed.presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The "last read here" point of each category of the feed, kept for the running process.
 */
public final class LastReadDataStore {

    /**
     * Where the reader stopped in one category: the time of the read point (ms), the behot time and
     * cursor of the page that followed it, and the newest behot time of the list.
     */
    public static final class LastReadInfo {
        public long lastReadTime;
        public long behotTime;
        public long maxBehotTime;
        public long cursor;
        /** A tap on the "last read here" row refreshes the list. */
        public boolean clickable;
    }

    private final Map<String, LastReadInfo> infos = new HashMap<>();

    public synchronized LastReadInfo get(String category) {
        // A null category returns null, the same as an unknown one.
        return category != null ? infos.get(category) : null;
    }

    public synchronized void put(String category, LastReadInfo info) {
        // Null keys or infos are ignored. A new info replaces the old one for that category. The
        // object itself is stored, so changes made to it after put show up in later get calls.
        if (category != null && info != null) {
            infos.put(category, info);
        }
    }

    public synchronized void remove(String category) {
        if (category != null) {
            infos.remove(category);
        }
    }
}
