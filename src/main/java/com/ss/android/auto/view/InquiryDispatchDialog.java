/*
 * Each show starts a new background thread. The thread builds the dealer car detail URL from
 * seriesId and, if set, styleId, fetches it, and reads data.action from the JSON. It posts that
 * string back to the main thread for the result listener. Any exception while building, fetching
 * or parsing leaves the action empty, so every show posts exactly one result. The fields are read
 * when the thread runs, so they must be set before show.
 */
package com.ss.android.auto.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.topic.network.UrlConstants;

import org.json.JSONObject;

/**
 * Short loading dialog shown before an inquiry: it asks the dealer car info for the series (and
 * car) and hands the server's inquiry "action" (for example "MENTION") to the result listener,
 * which opens the matching inquiry dialog. A failed request gives an empty action.
 */
public class InquiryDispatchDialog extends Dialog {
    public interface OnResultListener {
        void onResult(String type);
    }

    /**
     * Read from the background thread; set both before calling show.
     */
    String seriesId;
    String styleId;
    private OnResultListener onResultListener;
    /**
     * Posts to the main looper, so the listener runs on the UI thread whatever thread finished the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InquiryDispatchDialog(Context context) {
        super(context);
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an outside touch is blocked; the back key can still cancel, since setCancelable is
        // left untouched.
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        super.show();
        // NetworkUtils2.request returns the response body directly and so blocks, which is why it
        // runs off the main thread. Calling show again starts another thread and posts another
        // result.
        new Thread(this::requestAction, "inquiry-dispatch").start();
    }

    private void requestAction() {
        String action = "";
        try {
            UrlBuilder builder = new UrlBuilder(UrlConstants.DEALER_CAR_DETAIL_URL);
            builder.addParam("series_id", seriesId);
            // car_id is sent only when styleId is non-empty, while seriesId is added as it is.
            if (!TextUtils.isEmpty(styleId)) {
                builder.addParam("car_id", styleId);
            }
            String response = NetworkUtils2.request(-1, builder.build());
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data != null) {
                // optString does not throw for a missing key, so a response without action reaches
                // the listener the same way a failed request does.
                action = data.optString("action");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        final String result = action;
        // The listener is read when the post runs, so a listener set after show but before the
        // response still gets the result.
        mainHandler.post(() -> {
            if (onResultListener != null) {
                onResultListener.onResult(result);
            }
        });
    }
}
