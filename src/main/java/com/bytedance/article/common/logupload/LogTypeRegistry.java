/*
 * Looks up the LogFileSource registered for a log type in a concurrent map. A null or empty type
 * throws IllegalArgumentException, and an unregistered type returns null.
 */
package com.bytedance.article.common.logupload;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class LogTypeRegistry {

    private static ConcurrentHashMap<String, LogFileSource> registry = new ConcurrentHashMap<>();

    public static LogFileSource getSource(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        return registry.get(type);
    }
}
