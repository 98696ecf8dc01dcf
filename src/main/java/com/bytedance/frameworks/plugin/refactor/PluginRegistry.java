/*
 * Holds a process-wide concurrent map from package name to attributes. Nothing is ever put into
 * it, so getPluginAttribute always answers null and getPluginAttributes an empty list.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What is known of each plug-in, by package name. Installing plug-ins is not available in this
 * build, so no plug-in is ever known here and every lookup comes back empty.
 */
public final class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private final Map<String, PluginAttribute> attributes = new ConcurrentHashMap<>();

    private PluginRegistry() {
    }

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public PluginAttribute getPluginAttribute(String packageName) {
        // Null is checked first because a ConcurrentHashMap lookup with a null key throws.
        return packageName == null ? null : attributes.get(packageName);
    }

    public Iterable<PluginAttribute> getPluginAttributes() {
        // Returns a copy, so callers may iterate it while the map changes.
        return new ArrayList<>(attributes.values());
    }
}
