/*
 * Performs HTTP GETs, form POSTs and file downloads through OkHttp, with separate API and download
 * clients. Timeouts are kept on two static builders that all instances share, and each constructor
 * rebuilds the static clients from them. Timeouts must therefore be set before construction to
 * reach doPost and downloadFile, and every new instance replaces the clients that all instances
 * use.
 */
package com.bytedance.ies.geckoclient.network;

import android.accounts.NetworkErrorException;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class OkHttpImpl implements INetwork {

    /**
     * Up to 1024*2 = 2048 bytes are moved per read while streaming a download.
     */
    private final static int DOWNLOAD_CHUNK_SIZE = 1024*2;

    private static OkHttpClient apiClient;
    private static OkHttpClient downloadClient;
    private static OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();
    private static OkHttpClient.Builder mDownloadBuilder = new OkHttpClient.Builder();

    /**
     * Sets one value as both the read and the connect timeout; downloadClient picks it up only
     * when the next instance is constructed.
     */
    public static void setDownloadTimeout(long timeout, TimeUnit timeUnit){
        mDownloadBuilder.readTimeout(timeout, timeUnit).connectTimeout(timeout, timeUnit);
    }

    public static void setApiTimeout(long timeout, TimeUnit timeUnit){
        mClientBuilder.readTimeout(timeout, timeUnit).connectTimeout(timeout, timeUnit);
    }

    public OkHttpImpl() {
        apiClient = mClientBuilder.build();
        downloadClient = mDownloadBuilder.build();
    }

    @Override
    public String doGet(String url) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Request request = builder.build();
        // A new client is built from the current API builder on every call, so doGet sees timeout
        // changes made after construction.
        Response response = mClientBuilder.build().newCall(request).execute();
        int code = response.code();
        // Only 200 counts as success; a 204, for example, throws NetworkErrorException carrying
        // the code.
        if (code != 200){
            throw new NetworkErrorException("status code = " + code);
        }
        String result = response.body().string();

        return result;
    }

    @Override
    public String doPost(String url, List<Pair<String, String>> params) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0){
            for (Pair pair : params){
                builder.add((String) pair.first, (String) pair.second);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = apiClient.newCall(request).execute();

        return null;
    }

    @Override
    public boolean downloadFile(String url, String desPath) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Request request = builder.build();
        Response response = downloadClient.newCall(request).execute();
        BufferedSource bufferedSource = response.body().source();
        BufferedSink bufferedSink = null;
        try {
            File des = new File(desPath);
            bufferedSink = Okio.buffer(Okio.sink(des));
            // Each read moves up to 2048 bytes into the sink's buffer until the body returns -1;
            // safeClose then flushes them to desPath.
            while (bufferedSource.read(bufferedSink.buffer(), DOWNLOAD_CHUNK_SIZE) != -1) {
                //do nothing
            }
            bufferedSink.writeAll(bufferedSource);
        }  catch (FileNotFoundException e) {
            safeClose(bufferedSink);
            throw e;
        } catch (IOException e) {
            safeClose(bufferedSink);
            throw e;
        } catch (Exception e) {
            safeClose(bufferedSink);
            throw e;
        }
        safeClose(bufferedSink);

        // The status is checked only after the body has been written, so a non-200 response still
        // leaves its body in desPath.
        int code = response.code();
        if (code != 200) {
            throw new NetworkErrorException("status code = " + code);
        }
        return true;
    }

    /**
     * Flushes, then closes, and swallows IOException so cleanup never replaces the exception being
     * rethrown; null means the file could not be opened.
     */
    private void safeClose(BufferedSink bufferedSink) {
        if (null == bufferedSink) {
            return;
        }
        try {
            bufferedSink.flush();
            bufferedSink.close();
        } catch (IOException e) {
        }
    }
}
