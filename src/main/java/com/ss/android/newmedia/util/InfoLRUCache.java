/*
 * Two access-ordered LinkedHashMaps under one lock. Reads and writes go to the strong map, which
 * moves its least recently used entry into the soft map once it grows past strongSize. get
 * promotes a still-reachable soft entry back to strong, and the soft map drops its own eldest past
 * softSize. Example: with strongSize 2 and softSize 1, putting a, b and c moves a to soft; putting
 * d then moves b to soft and drops a.
 */
package com.ss.android.newmedia.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A two-level cache: the most recently used entries are held, and the ones pushed out are kept
 * softly (a bounded number of them) until memory runs short.
 */
public class InfoLRUCache<K, V> {
    private final LinkedHashMap<K, V> strong;
    private final LinkedHashMap<K, SoftReference<V>> soft;

    public InfoLRUCache(final int strongSize, final int softSize) {
        soft = new LinkedHashMap<K, SoftReference<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, SoftReference<V>> eldest) {
                return size() > softSize;
            }
        };
        strong = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > strongSize) {
                    soft.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        V value = strong.get(key);
        if (value != null) {
            return value;
        }
        // Removing first keeps a key in only one map. A soft entry whose value was already
        // collected is dropped here and reported as a miss.
        SoftReference<V> ref = soft.remove(key);
        value = ref != null ? ref.get() : null;
        if (value != null) {
            strong.put(key, value);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        // Null keys and values are never stored, so a null from get always means a miss.
        if (key == null || value == null) {
            return;
        }
        // Dropping any soft copy first keeps an older softly held value from coming back after
        // this put.
        soft.remove(key);
        strong.put(key, value);
    }

    public synchronized V remove(K key) {
        V value = strong.remove(key);
        SoftReference<V> ref = soft.remove(key);
        return value != null ? value : (ref != null ? ref.get() : null);
    }

    public synchronized void clear() {
        strong.clear();
        soft.clear();
    }
}
