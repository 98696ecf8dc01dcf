/*
 * Decides from a server config whether to upload debug logs, and if so starts an UploadTask on
 * TaskExecutor, which calls readFileInChunks for each file. handleConfig requires
 * should_submit_debugreal to be non-zero, the network conditions to hold, and upload_type to list
 * debug_log. It then allows one upload per type at a time and one start per 10 minutes, tracked in
 * a static map of UploadState. readFileInChunks splits a file's lines into batches. uploadChunk
 * turns each batch into a JSON object with data and header fields and hands it to MonitorRegistry.
 */
package com.bytedance.article.common.logupload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.monitor.upload.MonitorRegistry;
import com.bytedance.frameworks.core.thread.TaskExecutor;
import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    /**
     * 记录每种类型日志上传状态
     */
    private static final ConcurrentHashMap<String, UploadState> uploadStates = new ConcurrentHashMap<>();
    private Context context;
    /**
     * Built from MonitorManager's common JSON on the first batch that has data, then reused for
     * later batches of this uploader.
     */
    private volatile JSONObject header; // 复用 header，提升效率

    /**
     * 每种日志的上传状态
     */
    final class UploadState {
        String name; //debug_log
        long lastUploadTime;
        /**
         * Set by handleConfig before the task is queued and cleared by UploadTask when its file
         * loop ends, so overlapping uploads of the same type are refused.
         */
        boolean uploading;

        UploadState(String name) {
            this.name = name;
            this.lastUploadTime = 0L;
            this.uploading = false;
        }
    }

    public LogUploader(Context context) {
        if (context != null) {
            // With a null context, this.context stays null and is passed as is to the network
            // checks.
            this.context = context.getApplicationContext();
        }
    }

    public final void handleConfig(JSONObject config) {
        if (config == null || config.length() <= 0) {
            return;
        }
        int dynamicSubmit = config.optInt("should_submit_debugreal", 0);
        if (dynamicSubmit == 0) {
            return;//没有开启动态log上传
        }
        // wifi_only false makes optBoolean false. wifi_only 0 is not a boolean, so optBoolean
        // falls back to true, but optInt reads 0. Either value lifts the Wi-Fi restriction, and an
        // absent key keeps it.
        boolean wifiOnly = config.optBoolean("wifi_only", true) && (config.optInt("wifi_only", 1) == 1);
        if (wifiOnly && !MonitorNetUtil.isWifi(this.context)) {
            return;//仅 WiFi
        }
        if (!MonitorNetUtil.isNetworkAvailable(this.context)) {
            return;
        }

        String uploadType = config.optString("upload_type", "");//debug_log
        List<String> uploadTypeList = null;
        // An empty upload_type gives an empty list, which lacks debug_log, so the method returns
        // below.
        if (TextUtils.isEmpty(uploadType)) {
            uploadTypeList = Collections.emptyList();
        } else {
            // Items are not trimmed, so "a, debug_log" does not match because of the space.
            uploadTypeList = Arrays.asList(uploadType.split(","));
        }
        if (uploadTypeList != null && !uploadTypeList.contains("debug_log")) {
            return;
        }

        long curTime = System.currentTimeMillis();
        UploadState uploadState = null;
        if (TextUtils.isEmpty("debug_log")) {
            uploadState = null;
        } else {
            if (uploadStates.containsKey("debug_log")) {
                uploadState = uploadStates.get("debug_log");
            } else {
                uploadState = new UploadState("debug_log");
                uploadStates.put("debug_log", uploadState);
            }
        }

        if (uploadState == null) {
            return;
        }
        // lastUploadTime starts at 0, so the first call passes. After a start at T, a call at T +
        // 599,999 ms is refused and one at T + 600,000 ms passes. The time is recorded at start,
        // not at finish.
        boolean canUpload = !uploadState.uploading && ((curTime - uploadState.lastUploadTime) >= 10 * 60 * 1000L);
        if (!canUpload) {
            return;
        }
        // Both fields are set before the task is queued, so a second config arriving meanwhile is
        // refused.
        uploadState.uploading = true;
        uploadState.lastUploadTime = curTime;
        TaskExecutor.getInstance();
        TaskExecutor.execute(new UploadTask(this, uploadState));
    }

    /**
     * 分批读取日志文件
     *
     * @param logFile 需要读取的文件
     * @throws IOException  读 IO 异常, or a batch that was not sent
     * @throws JSONException JSONObject 相关异常
     */
    void readFileInChunks(File logFile) throws IOException, JSONException {
        if (!logFile.exists()) {
            return;
        }
        InputStream inputStream = null;

        try {
            int readCount = 0;
            String textLine;
            // 日志最大缓存数
            int maxReadCacheCount = 100;
            // One list is shared across all batches of the file. uploadChunk polls it empty each
            // time.
            final LinkedList<String> logCache = new LinkedList<>();

            inputStream = new FileInputStream(logFile);
            final BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(inputStream));

            while ((textLine = bufferedReader.readLine()) != null) {
                logCache.add(textLine);
                readCount++;
                // The check comes after adding, so a full batch holds 101 lines: readCount reaches
                // 101, which exceeds 100.
                if (readCount > maxReadCacheCount) {
                    readCount = 0;
                    if (!uploadChunk(logCache)) {
                        // A refused batch aborts the file with an exception, so UploadTask keeps
                        // the file. Batches already sent are not tracked, so a later attempt sends
                        // them again.
                        throw new IOException("log batch not sent");
                    }
                }
            }
            // Sends the remaining lines, up to 100. An empty cache sends nothing and returns true.
            if (!uploadChunk(logCache)) {
                throw new IOException("log batch not sent");
            }
        } finally {
            if (inputStream != null) {
                // Closing the underlying stream releases the file even when a batch throws.
                inputStream.close();
            }
        }
    }

    /**
     * Lines that are not valid JSON objects are dropped; a batch with no valid lines sends
     * nothing. Returns false when a batch with valid lines was not sent.
     */
    private boolean uploadChunk(LinkedList<String> logCache) {
        try {
            JSONObject finalObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            while (!logCache.isEmpty()) {
                String logEntry = logCache.poll();
                try {
                    JSONObject logObject = new JSONObject(logEntry);
                    jsonArray.put(logObject);
                } catch (Exception e) {
                    // 解析失败，日志不规范
                }
            }
            if (jsonArray.length() > 0) {
                finalObject.put("data", jsonArray);
            }
            if (finalObject.length() > 0) {
                if (this.header == null) {
                    // A null MonitorManager throws here and is caught below, so the method returns
                    // false.
                    this.header = MonitorManager.getInstance().copyCommonJson();
                }
                finalObject.put("header", this.header);
                // The result of MonitorRegistry.isMonitorAllowed for the serialized batch becomes
                // this method's result.
                return MonitorRegistry.isMonitorAllowed(finalObject.toString());//用默认的接口上传
            }
        } catch (Throwable t) {
            // catch ALl
            ThrowableExtension.printStackTrace(t);
            return false;
        }
        return true;
    }
}
