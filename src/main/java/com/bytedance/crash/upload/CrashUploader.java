/*
 * Builds the collector URLs and sends reports through MonitorNetUtil. The JSON endpoints get the
 * common parameters appended as a query string. JSON reports share one post helper, while native
 * dumps and log files go as file uploads with form fields. Every upload method turns a null
 * argument or an exception into false instead of throwing.
 */
package com.bytedance.crash.upload;

import android.net.Uri;

import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends crash reports to the crash collector: JSON reports gzipped, native dumps and log files
 * as multipart uploads. Reports are sent unencrypted. A send counts as done when the collector
 * answers 2xx.
 */
public final class CrashUploader {
    /**
     * Every endpoint is formed by appending its path to this base.
     */
    private static final String COLLECTOR = "https://collector.example/monitor/collect/c/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private CrashUploader() {
    }

    public static String getJavaUploadUrl(Map<String, Object> commonParams) {
        return withParams(COLLECTOR + "crash", commonParams);
    }

    public static String getLaunchUploadUrl(Map<String, Object> commonParams) {
        return withParams(COLLECTOR + "exception", commonParams);
    }

    /**
     * The native and attachment URLs carry no query parameters, unlike the two JSON endpoints.
     */
    public static String getNativeUploadUrl() {
        return COLLECTOR + "native_bin_crash";
    }

    public static String getAlogUploadUrl() {
        return COLLECTOR + "crash_attachment";
    }

    public static boolean isJavaCrashEncrypt() {
        return false;
    }

    public static boolean isLaunchCrashEncrypt() {
        return false;
    }

    public static boolean uploadJavaCrashLog(String url, String json) {
        return postJson(url, json);
    }

    public static boolean uploadLaunchCrashLog(String url, String json) {
        return postJson(url, json);
    }

    /** The report goes as the "json" part, with the dump file beside it. */
    public static boolean uploadNativeCrashLog(String url, String json, String dumpFile) {
        if (url == null || json == null || dumpFile == null) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        try {
            // A null result from uploadFile counts as a failure, the same as an exception.
            return MonitorNetUtil.uploadFile(url, new File(dumpFile), params, "UTF-8", true) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Each log file goes in an upload of its own; true when all of them were taken. */
    public static boolean uploadAlogFiles(String url, String crashUuid, String crashTime, String memory, List<String> files) {
        // Returns false without sending anything when there is no url or the list is null or
        // empty.
        if (url == null || files == null || files.isEmpty()) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("crash_uuid", crashUuid);
        params.put("crash_time", crashTime);
        params.put("memory", memory);
        boolean allSent = true;
        // A failing file does not stop the loop; the other files are still tried and only the
        // result turns false. For example, with three files where the second fails, all three are
        // attempted and the method returns false.
        for (String path : files) {
            try {
                if (MonitorNetUtil.uploadFile(url, new File(path), params, "UTF-8", true) == null) {
                    allSent = false;
                }
            } catch (Exception e) {
                allSent = false;
            }
        }
        return allSent;
    }

    private static boolean postJson(String url, String json) {
        if (url == null || json == null) {
            return false;
        }
        try {
            // The UTF-8 bytes are gzip compressed before sending, and true follows whenever
            // executePost returns without throwing.
            MonitorNetUtil.executePost(url, json.getBytes("UTF-8"), MonitorNetUtil.CompressType.GZIP, JSON_TYPE, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String withParams(String url, Map<String, Object> params) {
        // With no parameters, the base URL is returned unchanged.
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Entries with a null key or value are skipped. The others are added through
            // String.valueOf and encoded by Uri.Builder, e.g. {aid=13} turns ".../crash" into
            // ".../crash?aid=13".
            if (param.getKey() != null && param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build().toString();
    }
}
