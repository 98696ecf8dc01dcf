// Outside SDK (the payment cashier SDK, served by no registry): stand-in of its CJPayClient, which would
// pay a trade through a third-party wallet. That service is not available to this program: pay()
// answers the callback at once, on the main thread, that the trade was not paid (code 1).
package com.android.ttcjpaysdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class CJPayClient {
    private static final CJPayClient INSTANCE = new CJPayClient();

    private Activity mActivity;
    private com.android.ttcjpaysdk.b.b mPayCallback;

    private CJPayClient() {
    }

    public static CJPayClient getInstance() {
        return INSTANCE;
    }

    public CJPayClient setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CJPayClient setPayCallback(com.android.ttcjpaysdk.b.b callback) {
        mPayCallback = callback;
        return this;
    }

    /** Not available: reports the trade as not paid. */
    public void pay(JSONObject sdkInfo, boolean useWallet) {
        final com.android.ttcjpaysdk.b.b callback = mPayCallback;
        mActivity = null;
        mPayCallback = null;
        if (callback == null) {
            return;
        }
        final com.android.ttcjpaysdk.b.c result = new com.android.ttcjpaysdk.b.c(1, "");
        Looper main = Looper.getMainLooper();
        if (main == null) {
            callback.a(result);
        } else {
            new Handler(main).post(() -> callback.a(result));
        }
    }
}
