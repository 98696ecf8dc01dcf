package com.bytedance.article.common.monitor.debug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The debug log upload callbacks by type; none is registered unless a module adds one.
 */
public final class DebugLogUploadManager {
    private static final Map<String, IDebugLogUploadCallBack> MODULES = new ConcurrentHashMap<>();

    private DebugLogUploadManager() {
    }

    public static IDebugLogUploadCallBack getFileUploadModuleForType(String type) {
        return type == null ? null : MODULES.get(type);
    }
}
