/*
 * Get and put by key, for a store searched after the memory cache.
 */
package com.ss.android.common.load;

/**
 * A second, slower cache looked in when the memory cache misses.
 */
public interface SecondaryCache<K, V> {
    V get(K key);

    void put(K key, V value);
}
