/*
 * Reads every file in the Java crash log folder as JSON that holds an upload url and a body
 * object, and posts the body to that url through CrashUploader. A file whose name starts with
 * "launch_" goes through the launch upload; every other file goes through the Java upload. A file
 * is deleted only when its upload reports success.
 */
package com.bytedance.crash.runtime;

import android.content.Context;

import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.LogPath;

import org.json.JSONObject;

import java.io.File;

/**
 * Sends the crash reports that were stored but not sent before, and deletes each one that went
 * out.
 */
public final class CrashFileCollector {
    private final Context context;

    public CrashFileCollector(Context context) {
        this.context = context;
    }

    /** Does nothing without a network, so the reports wait for the next start. */
    public void collect(boolean isNetAvailable) {
        if (!isNetAvailable || context == null) {
            return;
        }
        // listFiles gives null when the folder is missing or cannot be read, which the check below
        // handles.
        File[] files = LogPath.getJavaCrashLogPath(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                JSONObject stored = new JSONObject(FileUtils.readFile(file.getAbsolutePath()));
                String url = stored.optString("url");
                JSONObject body = stored.optJSONObject("body");
                // A file that lacks either field is skipped and stays on disk.
                if (body == null || url.length() == 0) {
                    continue;
                }
                boolean sent = file.getName().startsWith("launch_")
                        ? CrashUploader.uploadLaunchCrashLog(url, body.toString())
                        : CrashUploader.uploadJavaCrashLog(url, body.toString());
                // A failed send leaves the file in place, so a later collect tries it again.
                if (sent) {
                    FileUtils.deleteFile(file.getAbsolutePath());
                }
            } catch (Exception ignored) {
                // An unreadable report is left as it is.
            }
        }
    }
}
