/*
 * Gathers the MLogger log files into a timestamped zip next to them and offers that zip for upload
 * through FileUploadManager. uploadLoggerFiles runs only when FetchUtils allows another fetch
 * since lastFetchTime. It then calls copyLoggerFiles, which copies the matching files into a
 * temporary folder, zips them and records the zip path in the static outputZipFile. After a
 * successful copy it registers a callback whose file list reads that shared path when the upload
 * manager asks for it.
 */
package com.bytedance.article.common.monitor.backfetch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.file.FileUploadManager;
import com.bytedance.article.common.monitor.file.IFileUploadCallBack;
import com.bytedance.frameworks.core.logstore.logger.MLogger;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.utils.FileUtils;
import com.bytedance.framwork.core.utils.PermissionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 封装回捞MLogger日志的逻辑
 */
public class MLoggerFetch {

    public static final String LOGGER_FILE_BACK_TYPE = "logger_file_back";
    /**
     * Set only after a successful copy and zip, so a failed attempt does not start a new fetch
     * interval.
     */
    private static long lastFetchTime = 0L;

    /**
     * Read by the registered callback when the file list is requested, so a later fetch that
     * rewrites it changes what that callback reports.
     */
    static String outputZipFile;

    private static boolean copyLoggerFiles(Context context) {

        if (!PermissionUtils.isGrantSDCardWritePermission(context)) {
            return false;
        }

        String sourceLogFilePath = MLogger.getLogFile();
        if (TextUtils.isEmpty(sourceLogFilePath)) {
            return false;
        }

        File logFile = new File(sourceLogFilePath);
        File dir = logFile.getParentFile();
        // File.listFiles returns null when the path is not a directory or cannot be read.
        if (dir == null || !dir.exists() || dir.listFiles() == null) {
            return false;
        }

        File[] filesToSend = dir.listFiles();
        String tmpDirectory = dir.getAbsolutePath() + File.separator + "/tmp";
        for (File f: filesToSend) {
            // Matches the current log file and any sibling whose name contains its name, so
            // rotated segments are collected too; zips from earlier fetches are skipped.
            if (f.getName().contains(logFile.getName())
                    && !(f.getName().contains("_MLogger_") && f.getName().endsWith(".zip"))) {
                // A single failed copy makes the whole fetch return false, so no zip is built and
                // lastFetchTime is not updated.
                if (!FileUtils.copyFile(f.getAbsolutePath(), tmpDirectory, f.getName())) {
                    return false;
                }
            }
        }

        try {
            // The zip goes into the log folder itself, and its name contains "_MLogger_" and ends
            // in ".zip", so the copy loop skips it on later fetches.
            outputZipFile = dir.getAbsolutePath() + File.separator + generateUploadFileName(logFile.getName());
            FileUtils.zip(tmpDirectory, outputZipFile);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        // Only reached after zipping succeeds.
        FileUtils.removeDir(tmpDirectory);
        return true;
    }

    private static String generateUploadFileName(String originName) {
        // The time has minute precision, so two fetches within the same minute produce the same
        // file name.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String versionName = FetchUtils.getVersionName(MonitorCommon.getInstance().getHeaderInfo());

        if (TextUtils.isEmpty(versionName)) {
            // For a log named app.log with no version, the result is "<time>_MLogger_app.log.zip".
            // With a version, the version is added before ".zip".
            return String.format("%s_MLogger_%s.zip", ft.format(new Date(System.currentTimeMillis())), originName);
        }

        return String.format("%s_MLogger_%s_%s.zip", ft.format(new Date(System.currentTimeMillis())), originName, versionName);
    }

    public static void uploadLoggerFiles(Context context) {
        if (!FetchUtils.checkFetchInterval(lastFetchTime, System.currentTimeMillis())) {
            return;
        }

        if (copyLoggerFiles(context)) {
            lastFetchTime = System.currentTimeMillis();

            // The callback is registered under the fixed key LOGGER_FILE_BACK_TYPE. Its begin and
            // end hooks do nothing.
            FileUploadManager.registerFileCallBack(LOGGER_FILE_BACK_TYPE, new IFileUploadCallBack() {
                @Override
                public void notifyUploadBegin(String file) {

                }

                @Override
                public List<String> getUploadFileList() {
                    // A new list is built on each call, and it is empty while outputZipFile is
                    // null or empty.
                    List<String> files = new ArrayList<String>();
                    if (!TextUtils.isEmpty(outputZipFile)) {
                        files.add(outputZipFile);
                    }
                    return files;
                }

                @Override
                public void notifyUploadEnd(String file, boolean success) {

                }
            });
        }
    }
}
