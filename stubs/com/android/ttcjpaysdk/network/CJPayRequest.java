// Outside SDK (the payment cashier SDK, served by no registry): one cashier request, built by
// HttpRequestBuilder; execute() sends it on the calling thread, enqueue() in the background, and
// the callback is told the answer either way.
package com.android.ttcjpaysdk.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class CJPayRequest {
    private final Request mRequest;
    private final NetworkCallback mCallback;

    public CJPayRequest(Request request, NetworkCallback callback) {
        mRequest = request;
        mCallback = callback;
    }

    public void execute() {
        try (Response response = HttpClientManager.getInstance().getClient().newCall(mRequest).execute()) {
            deliver(response);
        } catch (IOException e) {
            deliverError(-1, e.toString());
        }
    }

    public void enqueue() {
        HttpClientManager.getInstance().getClient().newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            deliverError(response.code(), response.message());
            return;
        }
        try {
            String body = response.body().string();
            if (mCallback != null) {
                mCallback.onResponse(new JSONObject(body));
            }
        } catch (IOException | JSONException e) {
            deliverError(-1, e.toString());
        }
    }

    private void deliverError(int code, String message) {
        if (mCallback == null) {
            return;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("error_code", code);
            error.put("error_msg", message);
        } catch (JSONException ignored) {
            // both values are plain
        }
        mCallback.onResponse(error);
    }
}
