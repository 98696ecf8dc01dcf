/*
 * Writes trace lines to a rolling log file in a directory on external storage, but only once
 * storage-write permission has been recorded in a static flag. checkPermission or onPermissionGet
 * set that flag, and getInstance returns null until it is set. After that, getInstance lazily
 * builds one instance. Construction creates the directory, deletes files that do not match the
 * current file name, and configures the rolling appender with this object as its delete observer.
 * It then adds a filtered key-method appender. generateOutputFileName has to run before the first
 * getInstance, because the constructor reads the file name.
 */
package com.bytedance.article.common.monitor.dynamiclog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.frameworks.core.logstore.IRollingFileDelObserver;
import com.bytedance.frameworks.core.logstore.config.LogConfigurator;
import com.bytedance.frameworks.core.logstore.internal.entity.Logger;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;
import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogStore implements IRollingFileDelObserver {
    public static final String OUTPUT_DIR_NAME = "dynamiclog";
    /**
     * Not final because generateOutputFileName rewrites it; the constructor and
     * deleteOldVersionFiles read it, so changing it after the instance exists does not move the
     * open log.
     */
    public static String OUTPUT_FILE_NAME = "dynamic_log.log";
    public static final String OUTPUT_FILE_NAME_PATTERN = "dynamic_log_%s.log";
    private static volatile LogStore mInstance;

    /**
     * Event type that onFileDelete reports with each deleted rolling file.
     */
    public static String ROLLING_FILE_DEL_TYPE = "dynamic_rolling_file_delete_event";

    private final LogConfigurator mLogConfigurator = new LogConfigurator();
    /**
     * Written by checkPermission and onPermissionGet and read without a lock by getInstance and
     * isGetPermission; volatile makes a write visible to LogTask's thread.
     */
    private static volatile boolean isGetPermission;

    /**
     * Callers must handle null while permission is missing; the double-checked lock on the
     * volatile field builds the instance at most once.
     */
    public static LogStore getInstance() {
        if (!isGetPermission) return null;

        if (mInstance == null) {
            synchronized (LogStore.class) {
                if (mInstance == null) {
                    mInstance = new LogStore();
                }
            }
        }
        return mInstance;
    }

    public static synchronized void onPermissionGet() {
        isGetPermission = true;
    }

    public static boolean isGetPermission() {
        return isGetPermission;
    }

    /**
     * Only ever sets the flag to true, never clears it; below API 23 storage permission is granted
     * at install, so the flag is set directly.
     */
    public static void checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
                // A missing permission leaves the current state untouched
                if (context.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            isGetPermission = true;
        } else {
            isGetPermission = true;
        }
    }

    /**
     * Old files are removed before configure() opens the log file, and the observer and file name
     * are set before configure() applies them.
     */
    private LogStore() {

        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdir();
        }

        this.deleteOldVersionFiles(dir);


        mLogConfigurator.setFileDelObserver(this);
        mLogConfigurator.setFileName(Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME + File.separator + OUTPUT_FILE_NAME);
        mLogConfigurator.setMaxBackupSize(20);
        mLogConfigurator.configure();
        addKeyMethodAppender();

    }

    /**
     * The filter accepts an event (returns 1) when its rendered message contains "main" and
     * rejects it (-1) otherwise, so only main-thread TraceLog lines reach this appender.
     */
    public void addKeyMethodAppender() {
        mLogConfigurator.keyMethodFileAppender(new Filter() {
            @Override
            public int decide(LoggingEvent point) {
                String tag = "main";
                if (point.getRenderedMessage().contains(tag)) {
                    return 1;
                }
                return -1;
            }
        });
    }

    /**
     * Deletes each entry whose name does not contain the current OUTPUT_FILE_NAME: with
     * dynamic_log_123.log current, dynamic_log_122.log is removed. Any exception is swallowed so
     * construction goes on.
     */
    private void deleteOldVersionFiles(File dir) {
        try {
            if (dir != null && dir.exists() && dir.isDirectory()) {
                if (dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        if (!file.getName().contains(OUTPUT_FILE_NAME)) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Example: a header with update_version_code "123" makes the name dynamic_log_123.log.
     */
    public static void generateOutputFileName(JSONObject header) {
        OUTPUT_FILE_NAME = String.format(OUTPUT_FILE_NAME_PATTERN, getVersionName(header));
    }

    /**
     * Prefers update_version_code, then app_version; optString gives "" for a missing key, so a
     * null header or two empty keys yields an empty version.
     */
    private static String getVersionName(JSONObject header) {
        if (header != null && !TextUtils.isEmpty(header.optString("update_version_code"))) {
            return header.optString("update_version_code");
        }
        if (header != null && !TextUtils.isEmpty(header.optString("app_version"))) {
            return header.optString("app_version");
        }
        return "";
    }


    public Logger getgLogger() {
        return Logger.getRootLogger();
    }

    @Override
    public void onFileDelete(String fileName, String fileSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("fileName", fileName);
            params.put("fileSize", fileSize);
            MonitorUtils.monitorCommonLog(ROLLING_FILE_DEL_TYPE, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
