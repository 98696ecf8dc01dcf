/*
 * Uploads log files of one type to a report server when a pushed JSON config asks for it,
 * throttling each type to one run per ten minutes. handleConfig checks the config flags and
 * network, looks up or creates a per-type UploadFileInfo in a static map shared by all instances,
 * and marks it uploading before handing the work to a background task. The task gets the file list
 * from the callback that FileUploadManager holds for the type, uploads each file in turn and
 * reports begin and end through that callback. If that same callback also implements
 * IFileUploadConfigCallback, it controls throttle skipping, compression and source-file deletion.
 * The network checks use the static context set by a constructor call.
 */
package com.bytedance.article.common.monitor.file;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 日志文件上传
 */
public class FileUpload {

    private static final String UPLOAD_FILE_URL = "https://files.example/file_report/upload";

    /**
     * Minimum gap in milliseconds between upload runs for one type.
     */
    private static final long FILE_UPLOAD_INTERVAL = 10 * 60 * 1000;
    /**
     * Default cap on the total bytes of one batch, used when the config has no limit_file_size;
     * also returned by getLimitFileSize.
     */
    private static final long LIMIT_FILE_SIZE = 61644800L;

    /**
     * Static, so the application context from the latest constructed instance serves every
     * instance.
     */
    private static Context mContext;
    /**
     * Shared across instances and threads, keyed by type.
     */
    private static final ConcurrentHashMap<String, UploadFileInfo> sAllUploadFileInfo = new ConcurrentHashMap<>();

    public FileUpload(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public static long getLimitFileSize() {
        return LIMIT_FILE_SIZE;
    }

    public static String getUploadFileUrl() {
        return UPLOAD_FILE_URL;
    }

    public void handleConfig(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }
        // Any nonzero value enables uploads; zero or a missing key stops here.
        int shouldUpload = jsonObject.optInt("should_upload_file", 0);
        if (shouldUpload == 0) {
            return;
        }
        String type = jsonObject.optString("type", null);
        // Cap on the combined size of one batch in bytes, taken from the config when present.
        final long optLong = jsonObject.optLong("limit_file_size", LIMIT_FILE_SIZE);
        // Wi-Fi only unless wifi_only reads false or 0; an absent key keeps the restriction.
        boolean isWifiOnly = jsonObject.optBoolean("wifi_only", true) && jsonObject.optInt("wifi_only", 1) == 1;
        if (isWifiOnly && !MonitorNetUtil.isWifi(mContext)) {
            return;
        }
        if (!MonitorNetUtil.isNetworkAvailable(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Creates the record the first time a type is seen; null only for an empty type, which is
        // already excluded above.
        final UploadFileInfo fileUploadInfo = getUploadFileInfo(type);
        if (fileUploadInfo == null) {
            return;
        }
        // Null when no callback is registered for the type or it lacks the config interface; null
        // means the defaults: the throttle applies, compression is on and source files are deleted
        // on success.
        final IFileUploadConfigCallback fileUploadConfigCallback = getFileUploadConfigCallbackByType(type);
        long lastUpdateTime = fileUploadInfo.mLastUploadTime;
        boolean isUploading = fileUploadInfo.mIsUploading;
        long currentTime = System.currentTimeMillis();
        // Stops when the last run began under ten minutes ago or a run is still marked in
        // progress, unless the config callback asks to skip the interval. Example: last run at t,
        // now t+5 min, no callback: 5 min < 10 min, so nothing happens; with isSkipUploadInternal
        // true it proceeds even while a run is marked in progress.
        if ((currentTime - lastUpdateTime < FILE_UPLOAD_INTERVAL || isUploading) && (fileUploadConfigCallback == null || !fileUploadConfigCallback.isSkipUploadInternal())) {
            return;
        }

        // Set before the task is queued so that a config arriving meanwhile sees a run in
        // progress; the time recorded is the start of the run, not its end.
        fileUploadInfo.mIsUploading = true;
        fileUploadInfo.mLastUploadTime = currentTime;

        final String finalType = type;
        TTExecutor.getTTExecutor().executeApiTask(new TTRunnable() {
            @Override
            public void run() {
                try {
                    // Looked up again inside the task; any throw from here or from the list call
                    // ends the whole task through the outer catch.
                    IFileUploadCallBack fileCallBackForType = FileUploadManager.getFileCallBackForType(finalType);
                    List<File> filesToUpload = new ArrayList<>();
                    long totalSize = 0;
                    List<String> uploadFileList = fileCallBackForType.getUploadFileList();
                    for (String filePath : uploadFileList) {
                        File file = new File(filePath);
                        totalSize += file.length();
                        // The running total is checked after each file, in list order; once it
                        // passes the cap the task returns without uploading any file, even those
                        // that fit. Example: cap 100, sizes 40, 50, 30 give totals 40, 90, 120, so
                        // nothing is sent. A missing file has length 0 and adds nothing.
                        if (totalSize > optLong) {
                            return;
                        }
                        filesToUpload.add(file);
                    }
                    for (File file : filesToUpload) {
                        String filePath = file.getAbsolutePath();
                        try {
                            fileCallBackForType.notifyUploadBegin(filePath);

                            // A server-provided URL is used when set, else the built-in one;
                            // common query parameters are then appended to whichever is chosen.
                            String url = MonitorCommon.getInstance().getFileUploadUrl();
                            if (TextUtils.isEmpty(url)) {
                                url = UPLOAD_FILE_URL;
                            }
                            url = MonitorCommon.getInstance().addParamsToURL(url);

                            // Compression defaults to on when there is no config callback.
                            String result = MonitorNetUtil.uploadFile(url, file, null, "UTF-8", fileUploadConfigCallback == null ? true : fileUploadConfigCallback.isCompress());
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.optString("message");
                            // Only a JSON message equal to success, in any letter case, counts as
                            // success; any other message reports failure and keeps the file.
                            if ("success".equalsIgnoreCase(message)) {
                                if (fileUploadConfigCallback == null || fileUploadConfigCallback.isDelSourceFile()) {
                                    file.delete();
                                }
                                fileCallBackForType.notifyUploadEnd(filePath, true);
                            } else {
                                fileCallBackForType.notifyUploadEnd(filePath, false);
                            }
                            // Cleared after each file's attempt when no exception is thrown; a
                            // throw leaves the flag set until the task finishes.
                            fileUploadInfo.mIsUploading = false;
                        } catch (Throwable t) {
                            // A failure on one file, including a reply that is not JSON, is
                            // reported and the loop moves on to the next file.
                            fileCallBackForType.notifyUploadEnd(filePath, false);
                        }
                    }
                } catch (Throwable tr) {
                    ThrowableExtension.printStackTrace(tr);
                } finally {
                    // Clears the flag however the task ends, including the early return on the
                    // size cap, so a later config can start a new run.
                    fileUploadInfo.mIsUploading = false;
                }
            }
        });
    }

    /**
     * Returns the type's callback only when it also implements the config interface, so one
     * registered object supplies both the file list and the upload options.
     */
    public IFileUploadConfigCallback getFileUploadConfigCallbackByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        IFileUploadCallBack fileCallBackForType = FileUploadManager.getFileCallBackForType(type);
        if (fileCallBackForType == null || !(fileCallBackForType instanceof IFileUploadConfigCallback)) {
            return null;
        }
        return (IFileUploadConfigCallback) fileCallBackForType;
    }

    /**
     * 根据type返回上传文件信息
     *
     * @param type 对应type类型
     */
    private UploadFileInfo getUploadFileInfo(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Returning the stored record keeps throttle state for a type across calls and instances.
        if (sAllUploadFileInfo.containsKey(type)) {
            return sAllUploadFileInfo.get(type);
        }

        // A zero last-upload time lets the first run for a type pass the interval check.
        UploadFileInfo uploadFileInfo = new UploadFileInfo(type, 0, false);
        sAllUploadFileInfo.put(type, uploadFileInfo);
        return uploadFileInfo;
    }


    /**
     * Per-type throttle state, written both by handleConfig and by the background task.
     */
    class UploadFileInfo {
        public long mLastUploadTime;
        public boolean mIsUploading;
        String mFileType;

        UploadFileInfo(String fileType, long lastTime, boolean isUploading) {
            this.mFileType = fileType;
            this.mLastUploadTime = lastTime;
            this.mIsUploading = isUploading;
        }
    }
}
