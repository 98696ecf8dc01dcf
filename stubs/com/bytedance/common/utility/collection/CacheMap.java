// Outside SDK (common utility library, served by no registry): working replacement of its
// CacheMap, a map whose values are held weakly; purge() drops the entries already collected.
package com.bytedance.common.utility.collection;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheMap<K, V> {
    private final Map<K, WeakReference<V>> mMap = new HashMap<>();

    public synchronized V get(K key) {
        WeakReference<V> ref = mMap.get(key);
        V value = ref != null ? ref.get() : null;
        if (ref != null && value == null) {
            mMap.remove(key);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        if (value == null) {
            mMap.remove(key);
        } else {
            mMap.put(key, new WeakReference<>(value));
        }
    }

    public synchronized void remove(K key) {
        mMap.remove(key);
    }

    public synchronized void clear() {
        mMap.clear();
    }

    public synchronized void purge() {
        Iterator<Map.Entry<K, WeakReference<V>>> it = mMap.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == null) {
                it.remove();
            }
        }
    }
}
