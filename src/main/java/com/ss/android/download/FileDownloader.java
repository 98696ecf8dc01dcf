/*
 * Starts asynchronous file downloads on a shared OkHttp client with 60-second connect and read
 * timeouts, passing results to a DownloadCallback.
 */
package com.ss.android.download;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FileDownloader {
    private static final OkHttpClient sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
                    .readTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
                    .build();
    private static Call sCall;

    public static void download(String url, String savePath, FileDownloadListener listener) {
        // Empty arguments are ignored without notice, so the listener gets no callback at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) return;

        Request request = new Request.Builder().url(url).build();
        // Only the most recent call is kept, and each download overwrites it.
        sCall = sHttpClient.newCall(request);
        DownloadCallback callback = new DownloadCallback(listener, url, savePath);
        sCall.enqueue(callback);
    }
}
