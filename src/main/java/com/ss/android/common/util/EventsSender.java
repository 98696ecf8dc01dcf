/*
 * Keeps one sender for the whole process, whose host and enable flag are set from outside. Each
 * event it is given is wrapped in a one-element JSON array and POSTed to that host. putEvent
 * checks the settings on the caller's thread and passes the HTTP call to a single background
 * thread, so events go out one at a time, in the order they were put. Failures are only logged.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each event, as it is put, to the event-check host set in the settings (a test tool); while
 * it is disabled or has no host, events are dropped.
 */
public final class EventsSender {
    private static final String TAG = "EventsSender";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final EventsSender sInstance = new EventsSender();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily and touched only from the single executor thread, so it needs no locking.
     */
    private OkHttpClient client;
    private volatile String host;
    private volatile boolean senderEnable;

    private EventsSender() {
    }

    public static EventsSender inst() {
        return sInstance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSenderEnable(boolean enable) {
        this.senderEnable = enable;
    }

    public boolean isSenderEnable() {
        return senderEnable;
    }

    public void putEvent(JSONObject event) {
        // host is read once into a local, so the check and the URL see the same value even if
        // setHost runs in between.
        final String target = host;
        if (!senderEnable || event == null || target == null || target.length() == 0) {
            return;
        }
        final String url = target.startsWith("http") ? target : "http://" + target;
        final String body = new JSONArray().put(event).toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client == null) {
                        client = new OkHttpClient();
                    }
                    Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
                    Response response = client.newCall(request).execute();
                    // Closing the response frees its connection; the body is never read.
                    response.close();
                } catch (Exception e) {
                    Logger.w(TAG, "send event failed: " + e);
                }
            }
        });
    }
}
