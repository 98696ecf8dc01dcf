/*
 * Looks up the directory registered for an offline prefix pattern in one shared map.
 */
package com.bytedance.ies.weboffline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an offline prefix pattern to the directory its files are kept in; a pattern with no
 * directory of its own gives null, and the cache then uses its default directory.
 */
public final class OfflineMatcher {

    private static final OfflineMatcher INSTANCE = new OfflineMatcher();

    /**
     * A concurrent map, so lookups from several threads need no extra lock.
     */
    private final Map<String, String> dirs = new ConcurrentHashMap<>();

    private OfflineMatcher() {
    }

    public static OfflineMatcher getInstance() {
        return INSTANCE;
    }

    public String matchDir(String pattern) {
        // A null pattern returns null at once, because ConcurrentHashMap.get throws on a null key.
        return pattern == null ? null : dirs.get(pattern);
    }
}
