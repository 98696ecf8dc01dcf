/*
 * Implements the splash SDK's network hooks: fetching the ad list with a GET through
 * NetworkUtils2, downloading assets to disk, checking whether a URL answers, and passing realtime
 * requests to SplashAdManager. The OkHttp client is built on first use by any of the last three
 * methods and then reused; fetchSplash does not use it.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.ad.splash.SplashNetwork;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.MediaAppData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

final class SplashNetworkClient implements SplashNetwork {
    /**
     * Built lazily by the methods below and reused for later requests.
     */
    private volatile OkHttpClient client = null;

    @WorkerThread
    @Override
    public SplashAdResponse fetchSplash(@NonNull String primaryUrl) {
        if (StringUtils.isEmpty(primaryUrl)) {
            return null;
        }
        try {
            // The URL is transformed before the GET. A null reply becomes "", which new JSONObject
            // rejects, so an empty reply ends in the catch and returns null.
            String response = NetworkUtils2.getText(0, SplashAdManager.transformText(primaryUrl));
            if (response == null) {
                response = "";
            }
            JSONObject json = new JSONObject(response);
            return new SplashAdResponse(new SplashAdResponse.Builder().setSuccess(!TextUtils.isEmpty(response)).setData(json));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @WorkerThread
    @Override
    public boolean downloadFile(@NonNull String url, @NonNull String destination) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        File dstFile = new File(destination);
        // An existing file at the destination counts as already downloaded and returns true
        // without a request.
        if (dstFile.exists()) {
            return true;
        }
        // Data is written to the destination plus ".tmp" and renamed only after it is fully
        // written; for example, /x/a.png is first written as /x/a.png.tmp. The temporary file is
        // deleted when the rename or the download fails.
        File dirFile = new File(destination + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try {
            if (client == null) {
                client = new OkHttpClient();
            }
            Response response = client.newCall(request).execute();
            // A failed HTTP status returns false without creating the temporary file.
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                FileOutputStream outputStream = new FileOutputStream(dirFile);
                int len;
                byte[] buffer = new byte[1024 * 2];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                if (dirFile.renameTo(dstFile)) return true;
                else {
                    if (dirFile.exists()) dirFile.delete();
                }
            }
        } catch (Exception e) {
            if (dirFile.exists()) {
                dirFile.delete();
            }
        }
        return false;
    }

    @WorkerThread
    @Override
    public boolean checkReachable(@NonNull String url) {
        // Sends a GET with the escaped user agent and returns true only for a successful status,
        // false on any exception.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", MediaAppData.getInstance().getEscapedUserAgent())
                .build();
        try {
            if (client == null) {
                client = new OkHttpClient();
            }
            Response response = client.newCall(request).execute();
            return response.isSuccessful();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public SplashAdResponse fetchRealtimeSplash(@NonNull String url, JSONObject postBody) {
        if (client == null) {
            client = new OkHttpClient();
        }
        return SplashAdManager.fetchRealtimeSplash(client, url, postBody);
    }
}
