package com.ss.android.article.base.app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Keeps the unread counts of the signed-in user. Registering a listener fetches fresh counts on a
 * worker thread; each result is handed to the listener on the main thread.
 */
public class UnreadMessageManager implements UnreadMessageSource {
    private static final String TAG = "UnreadMessageManager";

    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<ResultCallback> listener;
    private volatile int state;
    private volatile int count;
    private volatile int dealerCount;

    public UnreadMessageManager(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setListener(WeakReference<ResultCallback> listener) {
        this.listener = listener;
        refresh();
    }

    @Override
    public void dismiss() {
        state = 0;
    }

    @Override
    public void hide() {
        state = 0;
        count = 0;
        dealerCount = 0;
        notifyResult(null);
    }

    /**
     * Fetches the counts in the background when a user is signed in.
     */
    protected void refresh() {
        if (!SpipeData.getInstance().isLogin()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = NetworkUtils2.executeGet(-1, Constants.dongtaiMsgCountsPath);
                    if (body == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    UnreadMessageResponse response = new Gson().fromJson(
                            (data != null ? data : json).toString(), UnreadMessageResponse.class);
                    if (response != null) {
                        count = response.total;
                        dealerCount = response.dealer_count;
                        state = count + dealerCount > 0 ? 1 : 0;
                        notifyResult(response);
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "unread counts failed: " + e);
                }
            }
        }, TAG).start();
    }

    private void notifyResult(final UnreadMessageResponse response) {
        final UnreadResult result = new UnreadResult(count, dealerCount, response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultCallback callback = listener != null ? listener.get() : null;
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
