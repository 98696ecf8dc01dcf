/*
 * Runs one download on a shared pool of three threads and writes an OkHttp response body to
 * savePath/name. It reports through two listener types, an interceptor and a monitor. All setters
 * must be called before l(), because run() reads the fields from the worker thread. run() tries
 * the main url retryCount plus one times, then each backup url in order, and stops at the first
 * success. Listener callbacks are posted to the main looper, while the monitor is called directly
 * on the worker thread.
 */
package com.ss.android.socialbase.downloader.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ss.android.socialbase.downloader.b.e;
import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.b.j;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download task: set it up with the url (c), file name (a), save folder (d), retry count (a),
 * wifi-only (a), mime type (f), backup urls (b), listeners (b, a), interceptor and monitor, then
 * start it with l(). Callbacks arrive on the main thread.
 * Error codes: 1 no wifi, 2 network or file error, 3 http error.
 */
public class b {
    /**
     * Both are static, so every task shares one client and at most three downloads run at a time.
     * The rest wait in the executor's queue.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same c object is handed to every callback, and the worker keeps writing into it.
     */
    private final c info = new c();
    private String url;
    private final List<String> backupUrls = new ArrayList<>();
    private boolean wifiOnly;
    private int retryCount;
    private String mimeType;
    private com.ss.android.socialbase.downloader.b.b listener;
    private i taskListener;
    private j interceptor;
    private e monitor;

    public b(Context context) {
        // Keeping the application context stops the task from holding an activity alive. A null
        // context makes isWifi false, so a wifi-only task then fails with code 1.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public b c(String url) {
        this.url = url;
        return this;
    }

    public b a(String name) {
        info.name = name;
        return this;
    }

    public b d(String savePath) {
        info.savePath = savePath;
        return this;
    }

    public b a(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public b a(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public b f(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * Backups are appended, so several calls add up rather than replace each other.
     */
    public b b(List<String> backupUrls) {
        if (backupUrls != null) {
            this.backupUrls.addAll(backupUrls);
        }
        return this;
    }

    public b b(com.ss.android.socialbase.downloader.b.b listener) {
        this.listener = listener;
        return this;
    }

    public b a(i listener) {
        this.taskListener = listener;
        return this;
    }

    public b a(j interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public b a(e monitor) {
        this.monitor = monitor;
        return this;
    }

    /**
     * Bytes done.
     */
    public long N() {
        return info.currentBytes;
    }

    /**
     * Bytes in all; 0 while unknown.
     */
    public long R() {
        return info.totalBytes;
    }

    /**
     * Starts the task unless the interceptor skips it.
     */
    public void l() {
        // When the interceptor skips the task, no callback is made at all, not even a failure.
        if (interceptor != null && interceptor.intercepte()) {
            return;
        }
        if (taskListener != null) {
            // This is posted before execute, and the main handler runs posts in order, so b(task)
            // always comes before the start callbacks that run() posts.
            post(() -> taskListener.b(this));
        }
        EXECUTOR.execute(this::run);
    }

    private void run() {
        long start = SystemClock.elapsedRealtime();
        post(() -> {
            if (listener != null) {
                listener.onFirstStart(info);
                listener.onStart(info);
            }
            if (taskListener != null) {
                taskListener.c(this);
                taskListener.f(this);
            }
        });
        // The wifi check runs after the start callbacks are posted, so a wifi-only task off wifi
        // still reports a start before it fails with code 1.
        if (wifiOnly && !isWifi()) {
            fail(new BaseException(1, "wifi required"));
            return;
        }
        List<String> urls = new ArrayList<>();
        // For example, retryCount 2 with one backup gives [url, url, url, backup]: three tries of
        // the main url, then the backup.
        for (int k = 0; k <= retryCount; k++) {
            urls.add(url);
        }
        urls.addAll(backupUrls);
        // This stays the result if every entry is null, so a task with no url fails with code 2.
        BaseException last = new BaseException(2, "no url");
        for (int k = 0; k < urls.size(); k++) {
            String current = urls.get(k);
            if (current == null) {
                continue;
            }
            // From the second entry on, each try is announced with the error of the try before it.
            if (k > 0) {
                final BaseException retry = last;
                post(() -> {
                    if (taskListener != null) {
                        taskListener.b(this, retry);
                    }
                });
            }
            try {
                fetch(current);
                // Measured from the start of run(), so it includes the time spent on failed tries.
                info.downloadTime = SystemClock.elapsedRealtime() - start;
                post(() -> {
                    if (listener != null) {
                        listener.onSuccessed(info);
                    }
                    if (taskListener != null) {
                        taskListener.d(this);
                        taskListener.h(this);
                    }
                });
                if (monitor != null) {
                    monitor.monitorLogSend(info, null, 0);
                }
                return;
            } catch (BaseException e) {
                last = e;
            }
        }
        fail(last);
    }

    private void fetch(String current) throws BaseException {
        Request request;
        File target;
        try {
            // A null savePath or name throws NullPointerException and a malformed url throws
            // IllegalArgumentException. Both become code 2 before any request is sent.
            request = new Request.Builder().url(current).build();
            File dir = new File(info.savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            target = new File(dir, info.name);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new BaseException(2, e);
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-success status gives code 3 with the status in the message, for example "http
            // 404", and moves on to the next url.
            if (!response.isSuccessful() || response.body() == null) {
                throw new BaseException(3, "http " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and R() then reads 0.
            info.totalBytes = body.contentLength() > 0 ? body.contentLength() : 0;
            // Reset on each try, so a retry counts from zero again. The file is opened without
            // append, so each try rewrites it from the start.
            info.currentBytes = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                long lastReport = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    info.currentBytes += read;
                    long now = SystemClock.elapsedRealtime();
                    // Progress is posted at most about every 200 ms. lastReport starts at 0, so
                    // the first chunk reports at once. Bytes read after the last report appear
                    // only in the success callback.
                    if (now - lastReport > 200) {
                        lastReport = now;
                        post(() -> {
                            if (listener != null) {
                                listener.onProgress(info);
                            }
                            if (taskListener != null) {
                                taskListener.a(this);
                            }
                        });
                    }
                }
            }
        } catch (IOException e) {
            // Read and write errors, including a dropped connection, become code 2 and move on to
            // the next entry.
            throw new BaseException(2, e);
        }
    }

    /**
     * Listeners hear of the failure on the main thread; the monitor hears right away on this
     * worker thread.
     */
    private void fail(final BaseException e) {
        post(() -> {
            if (listener != null) {
                listener.onFailed(info, e);
            }
            if (taskListener != null) {
                taskListener.a(this, e);
            }
        });
        if (monitor != null) {
            monitor.monitorLogSend(info, e, e.getErrorCode());
        }
    }

    private boolean isWifi() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        // Only a connected network of type TYPE_WIFI counts. A missing connectivity service or no
        // active network reads as not wifi.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void post(Runnable runnable) {
        // All callbacks go through one main-looper handler, so they arrive in the order they were
        // posted.
        mainHandler.post(runnable);
    }
}
