/*
 * Keeps one static, process-wide map from String keys to Objects for sharing coordinator
 * implementations. A put with an existing key replaces the earlier value.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.plugincoordinator;

import java.util.HashMap;
import java.util.Map;

public class PluginCoordinatorSet {
    private static final Map<String, Object> sCoordinatorMap = new HashMap<>();

    public static void putCoordinatorInterface(String key ,Object value ) {
        sCoordinatorMap.put(key, value);
    }

    /**
     * Returns null when the key was never put; callers must cast the result to the expected type.
     */
    public static Object getCoordinatorInterface(String key) {
        return sCoordinatorMap.get(key);
    }
}
