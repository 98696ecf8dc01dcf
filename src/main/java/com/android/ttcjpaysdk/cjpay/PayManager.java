/*
 * Keeps one process-wide instance that remembers the API and the callback of the latest payment.
 * createPayment checks its inputs and WeChat's support, parses the order into a PayReq, stores the
 * callback and sends the request. WeChat's later answer comes in through onPayResponse, which
 * takes the callback once and maps the error code to 0, 1 or 2. The callback is read and written
 * under the instance lock, and taking it clears it, so each payment is reported at most once.
 */
package com.android.ttcjpaysdk.cjpay;

import android.app.Activity;

import com.ss.android.autoprice.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts WeChat payments and hands their results to the callback of the payment that runs. The
 * order (appid, partnerid, prepayid, package, noncestr, timestamp, sign) comes from the server.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private IWXAPI api;
    private PayResultCallback resultCallback;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the order to WeChat; the result comes later to callback. Returns a PayCallback when
     * WeChat did not take the order, to report that as a failure.
     */
    public PayCallback createPayment(Activity activity, IWXAPI wxApi, String orderJson, final PayResultCallback callback)
            throws PayTimeoutException, PayFailException, PayResIdException {
        if (activity == null || wxApi == null) {
            // A missing activity or API fails with a string resource to show, before WeChat is
            // asked anything.
            throw new PayResIdException(R.string.a1s);
        }
        if (!wxApi.isWXAppInstalled()) {
            throw new PayTimeoutException("WeChat is not installed");
        }
        // PAY_SUPPORTED_SDK_INT is the WeChat SDK's lowest API level that accepts pay requests.
        if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            throw new PayFailException("WeChat cannot pay from apps");
        }
        PayReq req = new PayReq();
        try {
            // optString turns missing keys into empty strings, so only text that is not JSON at
            // all fails here. It fails with the same resource as a missing activity.
            JSONObject order = new JSONObject(orderJson);
            req.appId = order.optString("appid");
            req.partnerId = order.optString("partnerid");
            req.prepayId = order.optString("prepayid");
            req.packageValue = order.optString("package");
            req.nonceStr = order.optString("noncestr");
            req.timeStamp = order.optString("timestamp");
            req.sign = order.optString("sign");
        } catch (JSONException e) {
            throw new PayResIdException(R.string.a1s);
        }
        // Stored before sendReq so the answer can find the callback. A new payment replaces the
        // callback of an earlier one, and the earlier one then hears no answer.
        synchronized (this) {
            api = wxApi;
            resultCallback = callback;
        }
        if (wxApi.sendReq(req)) {
            return null;
        }
        // No answer will come for a refused request, so the callback is cleared. The returned
        // PayCallback reports failure (1) when the caller runs onError.
        synchronized (this) {
            resultCallback = null;
        }
        return new PayCallback() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        };
    }

    /** The API of the payment that runs, for the entry activity to read WeChat's answer with. */
    IWXAPI getApi() {
        return api;
    }

    /** WeChat's answer: paid, cancelled, or else failed. */
    void onPayResponse(int errCode) {
        PayResultCallback callback;
        synchronized (this) {
            callback = resultCallback;
            resultCallback = null;
        }
        // An answer that arrives with no stored callback is dropped. This covers a second answer
        // for a payment already reported.
        if (callback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onResult(0);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onResult(2);
        } else {
            // Every other code, such as a send failure or denied authorisation, counts as failed.
            callback.onResult(1);
        }
    }
}
