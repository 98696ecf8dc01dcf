/*
 * Each call of query runs one id lookup. A new thread named oaid-query builds the ids through
 * ReflectiveIdProvider and stores them in the shared ResultHolder. It then posts an UpdateTask to
 * the main looper. The holder is the only state passed from the worker thread to the main thread.
 */
package com.ss.android.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.UUID;

/**
 * Reads the device's ids on a background thread, then hands them to the manager on the main
 * thread.
 */
final class OaidQueryTask {
    final OaidManager manager;
    private final Context context;
    private final ResultHolder<OaidManager.OaidInfo> result;

    OaidQueryTask(OaidManager manager, Context context, ResultHolder<OaidManager.OaidInfo> result) {
        this.manager = manager;
        this.context = context;
        this.result = result;
    }

    void query() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // elapsedRealtime is monotonic, so the recorded duration is not skewed by
                // wall-clock changes. The info also gets a fresh random UUID and the current
                // wall-clock time.
                long start = SystemClock.elapsedRealtime();
                OaidManager.ReflectiveIdProvider provider = new OaidManager.ReflectiveIdProvider(context);
                result.value = new OaidManager.OaidInfo(provider.udid, provider.oaid, provider.vaid, provider.aaid,
                        UUID.randomUUID().toString(), System.currentTimeMillis(), SystemClock.elapsedRealtime() - start);
                // The result is stored before this post, so UpdateTask on the main thread reads a
                // complete value.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new UpdateTask(OaidQueryTask.this, result).run();
                    }
                });
            }
        }, "oaid-query").start();
    }
}
