/*
 * Process-wide key-value store reached through a lazily created singleton; all callers share one
 * HashMap, which is also exposed as the public map field.
 */
package com.ss.android.util;

import java.util.HashMap;

public final class EventCenter {
    private static EventCenter instance;
    public HashMap<Object, Object> map;

    private EventCenter() {
        this.map = new HashMap<>();
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public final Object get(Object key) {
        if (this.map.containsKey(key)) {
            return this.map.get(key);
        }
        return null;
    }

    public final void put(Object key, Object value) {
        this.map.put(key, value);
    }

    public final void remove(Object key) {
        this.map.remove(key);
    }

    public static synchronized EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }
}
