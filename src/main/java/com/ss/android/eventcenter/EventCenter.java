/*
 * Keeps one process-wide map of string keys to values. Pages put values in and read or remove them
 * later by key, or remove a value from every key that holds it. A null key is ignored everywhere,
 * and a null value removes the key.
 */
package com.ss.android.eventcenter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that pages hand to each other by key, held for the life of the process until removed;
 * a later put under the same key replaces the value.
 */
public final class EventCenter {
    private static final EventCenter sInstance = new EventCenter();
    /**
     * ConcurrentHashMap lets pages on different threads put and read without locking, but it
     * rejects null keys and values, which is why the methods check for them.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return sInstance;
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        // A null value removes the key, because the map cannot store null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key != null ? values.get(key) : null;
    }

    public Object remove(String key) {
        return key != null ? values.remove(key) : null;
    }

    /**
     * Removes every key that holds value.
     */
    public void remove(Object value) {
        // Values are compared by identity, not equals. A String argument is routed by Java to
        // remove(String key), so this overload never receives a String.
        Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == value) {
                it.remove();
            }
        }
    }
}
