/*
 * Locates app cache directories on external storage and creates them on demand. Each getter checks
 * the storage state and resolves the app's external cache directory through the main process
 * context. It then appends a fixed subfolder name where needed. It returns null whenever storage
 * is unavailable or the directory cannot be resolved.
 */
package com.ss.android.utils;

import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.application.MainProcessApp;

import java.io.File;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // This accepts read-only media too, but the getters also call the mounted check, so in
        // practice only fully mounted storage passes.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    private static void ensureDirectory(File path) {
        if (path != null) {
            if (!path.exists()) {
                // This creates missing parent folders too, and the result of mkdirs is not
                // checked.
                path.mkdirs();
            }
        }
    }

    public static File getExternalCacheDir2() {
        if (isExternalStorageReadable() && isExternalStorageMounted()) {
            File path = MainProcessApp.getAppContext().getExternalCacheDir();
            if (path == null) {
                return null;
            }
            ensureDirectory(path);
            return path;
        } else {
            return null;
        }
    }

    public static File getGraphicDraftDir() {
        if (isExternalStorageReadable() && isExternalStorageMounted()) {
            // This repeats the same state checks inside getExternalCacheDir2, and a null root
            // comes back as null.
            File rootDir = getExternalCacheDir2();
            if (rootDir == null) {
                return null;
            }
            File path = new File(rootDir, "graphicDraft");
            ensureDirectory(path);
            Logger.d("file_path", "graphic draft cache path:" + path.getAbsolutePath());
            return path;
        } else {
            return null;
        }
    }

    public static File getTtVideoCacheDir() {
        if (isExternalStorageReadable() && isExternalStorageMounted()) {
            File rootDir = getExternalCacheDir2();
            if (rootDir == null) {
                return null;
            }
            File path = new File(rootDir, "tt_video_cache");
            ensureDirectory(path);
            Logger.d("file_path", "ttVideoEngine cache path:" + path.getAbsolutePath());
            return path;
        } else {
            return null;
        }
    }
}
