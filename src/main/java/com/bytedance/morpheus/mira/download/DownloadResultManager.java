/*
 * Remembers the last download outcome per plugin package and version in an in-memory map that is
 * lost when the process ends. The single instance is seeded from Mira's installed plugins, each
 * marked SUCCEED. Later statuses overwrite entries under the same key.
 */
package com.bytedance.morpheus.mira.download;

import android.support.annotation.NonNull;

import com.bytedance.mira.Mira;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadResultManager {
    public static final int SUCCEED = 0;
    public static final int FAILED = 1;
    public static final int INTERCEPTED = 2;
    public static final int NOT_DOWNLOAD = 3;

    private static volatile DownloadResultManager INSTANCE = null;
    /**
     * Keys are package name, underscore, version: "com.demo" version 12 becomes "com.demo_12".
     * Values are the status constants above.
     */
    private Map<String, Integer> downloadedPluginMap;

    private DownloadResultManager() {
        downloadedPluginMap = new HashMap<>();
        List<String> installedList = Mira.getInstalledPackageNames();
        for (String packageName : installedList) {
            downloadedPluginMap.put(packageName + "_" + Mira.getIntalledPluginVersion(packageName), SUCCEED);
        }
    }

    public static DownloadResultManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadResultManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadResultManager();
                }
            }
        }
        return INSTANCE;
    }

    public void storePluginDownloadStatus(@NonNull String packageName, int versionId, int status) {
        downloadedPluginMap.put(packageName + "_" + versionId, status);
    }
    /**
     * True for any recorded status, including FAILED and INTERCEPTED, not only SUCCEED.
     */
    public boolean isPluginEverDownload(@NonNull String packageName, int versionId) {
        return downloadedPluginMap.containsKey(packageName + "_" + versionId);
    }
}
