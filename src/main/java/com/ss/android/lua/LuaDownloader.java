/*
 * Clears the target location, then starts a download. It removes an old save file, makes sure the
 * parent directory exists, empties that directory and only then hands off to FileDownloader. Any
 * failed preparation step goes to the listener's onError, and the download is not started.
 */
package com.ss.android.lua;

import com.ss.android.download.FileDownloadListener;
import com.ss.android.download.FileDownloader;

import java.io.File;

final class LuaDownloader {
    static void download(String url, File saveFile, FileDownloadListener callback) {
        if (saveFile.exists() && !LuaFileUtils.deleteRecursively(saveFile)) {
            notifyFailure(url, new IllegalStateException("old save file deleted err"), callback);
            return;
        }
        // For script zips the parent is the scene's version directory, so emptying it also removes
        // an earlier unpacked source directory.
        File saveDir = saveFile.getParentFile();
        // A plain file in the way of the directory is deleted before mkdirs.
        if (!saveDir.isDirectory()) {
            saveDir.delete();
            saveDir.mkdirs();
        }
        if (!saveDir.isDirectory()) {
            notifyFailure(url, new IllegalStateException("save file dir mk err"), callback);
            return;
        }
        File[] children = saveDir.listFiles();
        // Stops at the first child that cannot be deleted; children removed before it stay
        // removed.
        if (children != null && children.length != 0) {
            for (File child : children) {
                if (child != null && !LuaFileUtils.deleteRecursively(child)) {
                    notifyFailure(url, new IllegalStateException(
                            "can delete old file:" + child.getAbsolutePath()), callback);
                    return;
                }
            }
        }
        FileDownloader.download(url, saveFile.getAbsolutePath(), callback);
    }

    private static void notifyFailure(
            String url, Exception err, FileDownloadListener callback) {
        if (callback != null) {
            callback.onError(url, err);
        }
    }
}
