package com.bytedance.article.common.monitor.logcollect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log sources by kind; a new registration replaces and releases the old one.
 */
public final class LogCollectRegistry {
    private static final Map<String, LogCollectSource> SOURCES = new ConcurrentHashMap<>();

    private LogCollectRegistry() {
    }

    public static void register(String type, LogCollectSource source) {
        if (type == null || source == null) {
            return;
        }
        LogCollectSource old = SOURCES.put(type, source);
        if (old != null && old != source) {
            old.release();
        }
    }
}
