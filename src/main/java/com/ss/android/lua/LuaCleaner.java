/*
 * Deletes stale Lua script directories under the script root, at most once per process. For each
 * scene directory it keeps only the version directory that matches the version and updatedAt
 * stored in LuaSceneConfigStore, and removes everything else. The cleaned flag is shared by
 * cleanStaleFiles and isCleaned, and it is set before any work, so later calls return at once even
 * when the first call found nothing to scan.
 */
package com.ss.android.lua;

import android.text.TextUtils;

import java.io.File;

public class LuaCleaner {
    /**
     * Created by the first getInstance call; the class lock guards creation.
     */
    private static LuaCleaner instance;

    /**
     * volatile so that a flag written on one thread is seen by isCleaned on another.
     */
    private volatile boolean cleaned;

    public static LuaCleaner getInstance() {
        if (instance == null) {
            synchronized (LuaCleaner.class) {
                if (instance == null) {
                    instance = new LuaCleaner();
                }
            }
        }
        return instance;
    }

    private LuaCleaner() {

    }

    public final void cleanStaleFiles() {
        if (cleaned) {
            return;
        }
        // Set before the walk, so even the early returns below count as the one allowed run.
        cleaned = true;
        File rootDir = LuaFileUtils.getRootDir();
        File[] sceneDirs = rootDir.listFiles();
        // listFiles returns null when the root is missing or is not a directory, so there is
        // nothing to clean.
        if (sceneDirs == null || sceneDirs.length == 0) {
            return;
        }
        // loop all scene dirs
        for (File sceneDir : sceneDirs) {
            if (sceneDir == null || !sceneDir.isDirectory()) {
                continue;
            }
            String sceneName = sceneDir.getName();
            if (TextUtils.isEmpty(sceneName)) {
                // 无效目录，移除
                LuaFileUtils.deleteRecursively(sceneDir);
                continue;
            }
            // Missing stored info, or info without version or updatedAt, gives a null current
            // directory, and the whole scene directory is dropped.
            LuaSceneInfo info = LuaSceneConfigStore.getInstance().load(sceneName);
            File currentSceneDir = info == null ? null
                    : LuaFileUtils.getSceneDir(sceneName, info.version, info.updatedAt);
            if (currentSceneDir == null) {
                // 找不到current版本，移除此scene目录下所有文件
                LuaFileUtils.deleteRecursively(sceneDir);
                continue;
            }
            File[] versionDirs = sceneDir.listFiles();
            if (versionDirs == null || versionDirs.length == 0) {
                // 空目录
                LuaFileUtils.deleteRecursively(sceneDir);
                continue;
            }
            // File.equals compares paths, and both sides are built as root/scene/name, so only the
            // exact current directory survives. Example: a scene holding dirs A and B, where B is
            // the current one, loses only A; loose files are removed too.
            for (File versionDir : versionDirs) {
                if (currentSceneDir.equals(versionDir)) {
                    // skip
                } else {
                    LuaFileUtils.deleteRecursively(versionDir);
                }
            }
        }
    }

    public final boolean isCleaned() {
        return cleaned;
    }
}
