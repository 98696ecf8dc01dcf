/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.e;

import com.ss.ttvideoengine.h.b;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Default network client: sends the GET through okhttp and answers with the parsed JSON or an
 * error.
 */
public class m extends p {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private Call call;

    @Override
    public void a(String url, a callback) {
        a(url, null, callback);
    }

    @Override
    public void a(String url, Map<String, String> headers, final a callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        call = CLIENT.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onCompletion(null, new b("kTTVideoErrorDomainHTTPDNS", -9999, String.valueOf(e)));
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                JSONObject json = null;
                b error = null;
                try {
                    String body = response.body() != null ? response.body().string() : null;
                    if (response.isSuccessful() && body != null) {
                        json = new JSONObject(body);
                    } else {
                        error = new b("kTTVideoErrorDomainHTTPDNS", response.code(), body);
                    }
                } catch (Exception e) {
                    error = new b("kTTVideoErrorDomainHTTPDNS", -9997, String.valueOf(e));
                } finally {
                    response.close();
                }
                if (callback != null) {
                    callback.onCompletion(json, error);
                }
            }
        });
    }

    @Override
    public void a() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
