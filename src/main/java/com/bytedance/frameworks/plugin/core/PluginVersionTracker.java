/*
 * Keeps one process-wide instance holding a concurrent map from "package:versionCode" keys to an
 * installed flag. A later write for the same package and version replaces the earlier one.
 */
package com.bytedance.frameworks.plugin.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which versions of which plug-ins are installed, for this process.
 */
public final class PluginVersionTracker {
    private static final PluginVersionTracker INSTANCE = new PluginVersionTracker();

    private final Map<String, Boolean> installed = new ConcurrentHashMap<>();

    private PluginVersionTracker() {
    }

    public static PluginVersionTracker getInstance() {
        return INSTANCE;
    }

    public void setInstalled(String packageName, int versionCode, boolean isInstalled) {
        if (packageName != null) {
            // Package "p" at version 5 is keyed "p:5", and a null package is dropped.
            installed.put(packageName + ":" + versionCode, isInstalled);
        }
    }
}
