/*
 * Sends the utility layer's blocking GET, form POST and byte POST requests through one shared
 * OkHttpClient, and returns the response body as a string. Each request's url first passes through
 * hook. Once addHookUrl has stored a url, hook swaps the request's scheme, host and port for the
 * hook's. The path and query stay as they were. A response that is not successful becomes a
 * CommonHttpException carrying its status code and message.
 */
package com.ss.android.event.network;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.HttpClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's network client for the utility layer, sending through okhttp. A hook url (set from
 * the debug panel) sends every request to the hook's scheme, host and port instead.
 */
public final class PushNetworkClient extends HttpClient {

    /**
     * This is the body type used when the headers name no Content-Type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();
    /**
     * The field is volatile, so a hook set on one thread is seen by requests on others. No method
     * sets it back to null, so once set, the hook stays for the life of the client.
     */
    private volatile HttpUrl hookUrl;

    /**
     * Sends the requests from now on to the host of this url; an unreadable url changes nothing.
     */
    public void addHookUrl(String url) {
        HttpUrl parsed = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (parsed != null) {
            hookUrl = parsed;
        }
    }

    private String hook(String url) {
        // The field is read once into a local, so the null check and the rebuild below use the
        // same hook.
        HttpUrl hook = hookUrl;
        HttpUrl target = HttpUrl.parse(url);
        if (hook == null || target == null) {
            return url;
        }
        // Only the scheme, host and port change. If the hook names no port, HttpUrl.port() gives
        // the scheme's default, 80 for http or 443 for https.
        return target.newBuilder().scheme(hook.scheme()).host(hook.host()).port(hook.port()).build().toString();
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A header with a null key or value is skipped rather than passed to okhttp.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    private String execute(Request request) throws CommonHttpException, IOException {
        // try-with-resources closes the response, and with it the body, after the string is read
        // or the exception is thrown.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), response.message());
            }
            // The whole body is read into memory as a string. A response without a body gives
            // null.
            return response.body() != null ? response.body().string() : null;
        }
    }

    @Override
    public String get(String url, Map<String, String> headers, HttpCallback callback) throws Exception {
        return execute(newRequest(hook(url), headers).get().build());
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                       HttpCallback callback) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Pair<String, String> param : params) {
                // A form pair with a null name or value is left out of the body.
                if (param.first != null && param.second != null) {
                    form.add(param.first, param.second);
                }
            }
        }
        return execute(newRequest(hook(url), headers).post(form.build()).build());
    }

    @Override
    public String post(String url, byte[] body, Map<String, String> headers, HttpCallback callback) throws Exception {
        // The Content-Type header is found only under this exact spelling. The same header is also
        // sent as a request header.
        String contentType = headers != null ? headers.get("Content-Type") : null;
        MediaType mediaType = contentType != null ? MediaType.parse(contentType) : OCTET_STREAM;
        // A null body is sent as an empty one, so the POST still carries a body.
        RequestBody requestBody = RequestBody.create(mediaType, body != null ? body : new byte[0]);
        return execute(newRequest(hook(url), headers).post(requestBody).build());
    }
}
