/*
 * Implements ResourceLoader with one shared OkHttpClient that makes blocking calls, so both
 * methods must run off the main thread. loadString reads the whole body as text and closes the
 * response itself, while loadStream hands back the open body stream. Non-success status codes, a
 * missing body, io failures and malformed urls all return null after a warning is logged.
 */
package com.ss.android.adwebview.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.common.utility.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads text and files for the ad pages over http with okhttp; a failed request gives null.
 */
public final class DefaultResourceLoader implements ResourceLoader {
    private static final String TAG = "DefaultResourceLoader";
    /**
     * The 15-second connect and read timeouts mean a stalled server yields null instead of a call
     * that never returns.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public String loadString(@NonNull String url, @Nullable Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (IOException | IllegalArgumentException e) {
            Logger.w(TAG, "load " + url + " failed: " + e);
            return null;
        }
    }

    @Override
    public InputStream loadStream(@NonNull String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The response is closed here only on failure; on success it stays open for the
                // returned stream, which the caller must close.
                response.close();
                return null;
            }
            return body.byteStream();
        } catch (IOException | IllegalArgumentException e) {
            Logger.w(TAG, "load " + url + " failed: " + e);
            return null;
        }
    }
}
