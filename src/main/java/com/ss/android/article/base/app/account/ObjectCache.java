package com.ss.android.article.base.app.account;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide objects shared between screens under a key, e.g. the article of the open detail
 * page under "article_detail_info".
 */
public final class ObjectCache {
    private static final ObjectCache INSTANCE = new ObjectCache();
    private static final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    private ObjectCache() {
    }

    public static ObjectCache getInstance() {
        return INSTANCE;
    }

    /** The object kept under key, or null. */
    public static Object get(String key) {
        return key == null ? null : objects.get(key);
    }

    /** Drops what is kept under key. */
    public static void remove(String key) {
        if (key != null) {
            objects.remove(key);
        }
    }
}
