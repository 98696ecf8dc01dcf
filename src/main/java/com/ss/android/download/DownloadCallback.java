/*
 * Receives the result of an OkHttp download call, writes a successful body to savePath and reports
 * progress, success or errors to a listener. The listener is optional, since every call to it is
 * null-checked.
 */
package com.ss.android.download;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

final class DownloadCallback implements Callback {
    final FileDownloadListener listener;
    final String url;
    final String savePath;

    DownloadCallback(FileDownloadListener listener, String url, String savePath) {
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onError(url, e);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            // A non-success status is reported as an IllegalStateException carrying the response
            // message, and no file is opened.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                long total = responseBody.contentLength();//总的字节

                BufferedSource source = responseBody.source();
                BufferedSink sink = Okio.buffer(Okio.sink(new File(savePath)));
                long current = 0;//当前写入文件的字节
                long readSize;
                // Each pass reads at most 2 KiB into the sink's buffer and emits complete
                // segments, so the whole body is never held in memory. Progress is a whole
                // percent: with a total of 10,240 and current at 6,144 it is 60.
                while ((readSize = source.read(sink.buffer(), 2 * 1024)) != -1) {
                    current += readSize;
                    sink.emitCompleteSegments();
                    int progress = (int)(100 * current / total);
                    if (listener != null) listener.onProgress(url, progress);
                }
                sink.writeAll(source);
                sink.flush();
                sink.close();
                if (listener != null) listener.onSuccess(url);
            } else {
                if (listener != null) {
                    listener.onError(url, new IllegalStateException(response.message()));
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(url, e);
            }
        }
    }
}
