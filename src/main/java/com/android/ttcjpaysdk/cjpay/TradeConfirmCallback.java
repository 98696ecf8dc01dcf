/*
 * A network callback that posts all of its handling to the main looper, so fragment reads and
 * toasts happen on the main thread. handleResponse stores the parsed answer on the fragment, even
 * a rejected one. It then builds params in the shape {data: {sdk_info, pay_way}} and hands them,
 * with the trade number and the sdk_info appid, to WxPayManager.pay.
 */
package com.android.ttcjpaysdk.cjpay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.ttcjpaysdk.cjdata.TradeConfirmResponse;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.android.ttcjpaysdk.cjutils.WxPayManager;
import com.android.ttcjpaysdk.network.NetworkCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the trade confirmation. On the main thread: a failed request shows the network error,
 * a code other than "CD0000" shows its message, and an accepted trade starts the pay app with the
 * returned sdk_info (pay_way 1 for wx, 2 for alipay).
 */
final class TradeConfirmCallback extends NetworkCallback {
    private final CashierPayFragment fragment;

    TradeConfirmCallback(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleResponse(json);
            }
        });
    }

    private void handleResponse(JSONObject json) {
        // When the page is detached there is no context for toasts, so the answer is ignored.
        if (fragment.activity == null) {
            return;
        }
        // A null answer or any error_code key counts as a failed request and shows the fixed
        // network error text.
        if (json == null || json.has("error_code")) {
            CJPayUtils.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.a27));
            return;
        }
        TradeConfirmResponse response = TradeConfirmResponse.parse(json);
        // Stored before the code check, so a rejected answer also replaces an earlier one. It is
        // null when the answer has no response object.
        fragment.tradeConfirmResponse = response;
        if (response == null || !"CD0000".equals(response.code)) {
            // A rejection with an empty msg shows nothing.
            if (response != null && !TextUtils.isEmpty(response.msg)) {
                CJPayUtils.showToast(fragment.activity, response.msg);
            }
            return;
        }
        // An accepted answer without sdk_info gives nothing to start the pay app with, so it is
        // dropped silently.
        if (response.sdkInfo == null) {
            return;
        }
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("sdk_info", response.sdkInfo);
            // pay_way is 1 only when the type is exactly "wx". Alipay, any other type and null all
            // give 2.
            data.put("pay_way", "wx".equals(fragment.selectedPayType) ? 1 : 2);
            params.put("data", data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
        // The appid comes from sdk_info and is "" when the key is absent.
        new WxPayManager(fragment.activity, response.tradeNo, response.sdkInfo.optString("appid"), params).pay();
    }
}
