package com.bytedance.article.common.callback;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;

/**
 * Hands the results of a call to its callback on the main thread.
 */
public final class CallbackWrapper {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private CallbackWrapper() {
    }

    public static <T> RetrofitCallback<T> wrap(final RetrofitCallback<T> callback) {
        return new RetrofitCallback<T>() {
            @Override
            public void onResponse(final RetrofitCall<T> call, final RetrofitResponse<T> response) {
                if (callback == null) {
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(call, response);
                    }
                });
            }

            @Override
            public void onFailure(final RetrofitCall<T> call, final Throwable t) {
                if (callback == null) {
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, t);
                    }
                });
            }
        };
    }
}
