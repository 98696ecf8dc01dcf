/*
 * A process-wide map from package name to version code, written by recordVersion and read either
 * one package at a time or as a snapshot of all of them.
 */
package com.ss.android.newmedia;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The version of each plug-in the host has loaded in this process, by package name.
 */
public final class PluginVersionRecorder {
    /**
     * ConcurrentHashMap rejects null keys, hence the null checks on package names; recording a
     * package again overwrites its earlier version.
     */
    private static final Map<String, Integer> VERSIONS = new ConcurrentHashMap<>();

    private PluginVersionRecorder() {
    }

    public static void recordVersion(String packageName, int versionCode) {
        if (packageName != null) {
            VERSIONS.put(packageName, versionCode);
        }
    }

    /** The recorded version of the plug-in, or 0 when none was recorded. */
    public static int getVersion(String packageName) {
        Integer version = packageName != null ? VERSIONS.get(packageName) : null;
        return version != null ? version : 0;
    }

    /** A copy of every recorded version. */
    public static Map<String, Integer> getVersions() {
        // A HashMap copy, so callers may change it without touching the record.
        return new HashMap<>(VERSIONS);
    }
}
