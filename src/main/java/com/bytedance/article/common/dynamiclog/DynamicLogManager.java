/*
 * Sets up the rolling log store that dynamic log entries are written to, and tracks whether
 * external storage may be used. checkPermission sets storageGranted, and getInstance returns null
 * until it is true. The first instance creates the dynamiclog folder, deletes files whose names
 * lack the current FILE_NAME, and starts a LogAppender on that file. updateFileName must run
 * before the first instance, since both the path and the cleanup use FILE_NAME. File deletions
 * reported by the appender are forwarded as monitor events.
 */
package com.bytedance.article.common.dynamiclog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.frameworks.core.logstore.IRollingFileDelObserver;
import com.bytedance.frameworks.core.logstore.appender.LogAppender;
import com.bytedance.frameworks.core.logstore.internal.entity.LogEntityCache;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLogManager implements IRollingFileDelObserver {

    /**
     * Replaced by updateFileName. The value at the first getInstance is the file the appender
     * writes to.
     */
    public static String FILE_NAME = "dynamic_log.log";// dynamic_log_${version_code}.log

    public static String DELETE_EVENT = "dynamic_rolling_file_delete_event";
    private static volatile DynamicLogManager instance;

    /**
     * Only ever set to true in this class, so once granted it stays granted for the process.
     */
    private static volatile boolean storageGranted = false;
    private final LogAppender logStore = new LogAppender();

    public static DynamicLogManager getInstance() {
        // Returns null while storage is not granted. DynamicLogWriter calls this only to make sure
        // the instance exists.
        if (!storageGranted) {
            return null;
        }
        if (instance == null) {
            synchronized (DynamicLogManager.class) {
                if (instance == null) {
                    instance = new DynamicLogManager();
                }
            }
        }
        return instance;
    }

    public static boolean isStorageGranted() {
        return storageGranted;
    }

    public static void checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            for (String permission : permissions) {
                // Returns on the first granted permission. If none is granted, the flag keeps its
                // previous value.
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    storageGranted = true;
                    return;
                }
            }
        } else {
            // Before API 23 permissions are granted at install time, so no runtime check is made.
            storageGranted = true;
        }
    }

    private DynamicLogManager() {
        File logFolder = new File(Environment.getExternalStorageDirectory() +
                File.separator +
                "dynamiclog");
        if (!logFolder.exists()) {
            boolean mkdirResult = logFolder.mkdir();
        }

        // Runs after the folder exists and before the appender opens its file. Any file whose name
        // lacks FILE_NAME is removed, such as one named for another version code.
        cleanOldFiles(logFolder);

        logStore.setFileDeleteListener(this);

        logStore.setFilePath(Environment.getExternalStorageDirectory() +
                File.separator +
                "dynamiclog" +
                File.separator +
                FILE_NAME);
        logStore.init();
        logStore.start();
        logStore.addFilter(new DynamicLogFilter(this));
    }

    private static void cleanOldFiles(File logFolder) {
        try {
            if (logFolder.exists() && logFolder.isDirectory()) {
                if (logFolder.listFiles() != null) {
                    for (File file : logFolder.listFiles()) {
                        if (!file.getName().contains(DynamicLogManager.FILE_NAME)) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public static void updateFileName(JSONObject object) {
        // update_version_code takes precedence over app_version. For example, "123" gives
        // dynamic_log_123.log; with neither key or a null object, the version part is left empty.
        FILE_NAME = String.format(
                "dynamic_log_%s.log",
                object != null && !TextUtils.isEmpty(object.optString("update_version_code")) ? object.optString("update_version_code") :
                        object != null && !TextUtils.isEmpty(object.optString("app_version")) ? object.optString("app_version") : ""
        );
    }

    public static LogEntityCache getEntityCache() {
        return LogEntityCache.getInstance();
    }

    @Override
    public final void onFileDelete(String fileName, String fileSize) {

        try {
            final JSONObject paramsJson = new JSONObject();
            paramsJson.put("fileName", fileName);
            paramsJson.put("fileSize", fileSize);

            // rolling file delete event
            MonitorReporter.reportCommonLog(DELETE_EVENT, paramsJson);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
