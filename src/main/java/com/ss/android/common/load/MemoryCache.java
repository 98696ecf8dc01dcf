/*
 * Wraps an Android LruCache that counts entries, not bytes, so maxSize is a number of entries, at
 * least 1. get turns a null key into a miss, and put ignores a null key or value.
 */
package com.ss.android.common.load;

import android.util.LruCache;

/**
 * A memory cache holding up to a number of entries; the least recently used go first.
 */
public class MemoryCache<K, V> {
    private static final int DEFAULT_SIZE = 16;
    private final LruCache<K, V> cache;

    public MemoryCache() {
        this(DEFAULT_SIZE);
    }

    public MemoryCache(int maxSize) {
        cache = new LruCache<>(Math.max(1, maxSize));
    }

    public V get(K key) {
        return key != null ? cache.get(key) : null;
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public void clear() {
        cache.evictAll();
    }

    /** Frees the cached entries when memory runs short. */
    public void trim() {
        // Same as clear: every entry is dropped and none is kept.
        cache.evictAll();
    }
}
