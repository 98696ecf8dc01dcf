/*
 * Starts a WeChat payment from a JSON parameter object and turns startup failures into toasts and
 * host notifications. pay() resolves the Activity, builds a WeChat API handle when an app id is
 * given, and passes both to PayManager along with a PayResultListener. Later results come back
 * through that listener to the success, fail and cancel tasks, which set the host result code and
 * call reportPayResult. reportPayResult reads the host manager's static checkout data and trade
 * params and sends one analytics event.
 */
package com.android.ttcjpaysdk.cjutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.core.CJPayHostManager;
import com.android.ttcjpaysdk.cjpay.PayCallback;
import com.android.ttcjpaysdk.cjpay.PayFailException;
import com.android.ttcjpaysdk.cjpay.PayManager;
import com.android.ttcjpaysdk.cjpay.PayResIdException;
import com.android.ttcjpaysdk.cjpay.PayResultCallback;
import com.android.ttcjpaysdk.cjpay.PayTimeoutException;
import com.apkfuns.jsbridge.module.JBCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WxPayManager {
    /**
     * Weak, so pay() checks it on every call; if the context was collected or is not an Activity,
     * pay() returns without a toast or callback.
     */
    private WeakReference<Context> contextRef;
    private String orderInfo;
    private String appId;
    private JSONObject params;
    /**
     * The constructor sets this to null, and the error branches in pay() reply through it only
     * when it is non-null.
     */
    private JBCallback jsCallback;
    private PayResultCallback payListener;

    public WxPayManager(Context context, String orderInfo, String appId, JSONObject params) {
        this.contextRef = new WeakReference<Context>(context);
        this.orderInfo = orderInfo;
        this.appId = appId;
        this.params = params;
        this.jsCallback = null;
    }

    public final void pay() {

        final Activity mActivity;
        if (contextRef != null && contextRef.get() != null && (contextRef.get() instanceof Activity)) {
            mActivity = (Activity) (contextRef.get());
        } else {
            mActivity = null;
        }

        if (mActivity == null) {
            return;
        }

        // Checked only after an Activity is found, so a missing params object is reported only
        // when there is an Activity.
        if (params == null) {
            CJPayUtils.showToastRes(contextRef.get(), R.string.a1s);
            return;
        }

        Context context = contextRef.get();
        IWXAPI iwxapi = null;
        // With a null or empty app id, a null API handle is passed on to PayManager.
        if (!TextUtils.isEmpty(appId)) {
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        }
        if (iwxapi != null) {
            iwxapi.registerApp(appId);
        }

        JSONObject result = new JSONObject();
        try {
            // A new listener is made on each call; it receives codes 0, 1 and 2 and posts the
            // matching task to the main thread.
            payListener = new PayResultListener(this);
            PayCallback callback = PayManager.getInstance().createPayment(mActivity,
                    iwxapi, params.toString(), payListener);
            if (callback != null) {
                callback.onError();
            }
        } catch (PayTimeoutException e) {
            if (contextRef != null && contextRef.get() != null) {
                CJPayUtils.showToast(contextRef.get(), contextRef.get().getResources().getString(R.string.a2m));
                if (CJPayHostManager.getInstance() != null && (CJPayHostManager.getInstance().hasPayCallback())
                        ) {
                    CJPayHostManager.getInstance().notifyPayResult();
                    CJPayHostManager.getInstance().release();
                }
            }
            // JS replies use a {code, msg} object; code 3 marks this timeout case and code 4 the
            // PayFailException case.
            if (jsCallback != null) {
                try {
                    result.put("code", 3);
                    result.put("msg", "未安装微信");
                    jsCallback.apply(result);
                } catch (JSONException je) {
                    ThrowableExtension.printStackTrace(je);
                }
            }
            ThrowableExtension.printStackTrace(e);
        } catch (PayFailException pe) {
            if (contextRef != null && contextRef.get() != null) {
                CJPayUtils.showToast(contextRef.get(), contextRef.get().getResources().getString(R.string.a2n));
                if (CJPayHostManager.getInstance() != null && (CJPayHostManager.getInstance().hasPayCallback())
                        ) {
                    CJPayHostManager.getInstance().notifyPayResult();
                    CJPayHostManager.getInstance().release();
                }
            }
            if (jsCallback != null) {
                try {
                    result.put("code", 4);
                    result.put("msg", "App不兼容微信");
                    jsCallback.apply(result);
                } catch (JSONException je) {
                    ThrowableExtension.printStackTrace(je);
                }
            }
            ThrowableExtension.printStackTrace(pe);
        } catch (PayResIdException e) {
            // Only a positive resource id is shown; otherwise the exception is dropped with no
            // toast and no host notification.
            if (e.getErrResId() > 0) {
                CJPayUtils.showToastRes(contextRef.get(), e.getErrResId());
            }
        }
    }

    static void reportPayResult(String result) {
        // Without a host instance or context, the event is dropped.
        if (CJPayHostManager.getInstance() != null && CJPayHostManager.getInstance().getContext() != null) {
            Map<String, String> attr = new HashMap<>();
            attr.put("source", CJPayUtils.getAppSource(CJPayHostManager.getInstance().getContext()));
            // checkoutData, its merchantInfo and its tradeInfo must be non-null here, or this
            // throws NullPointerException.
            attr.put("merchant_id", CJPayHostManager.checkoutData.merchantInfo.merchantId);
            attr.put("uid", CJPayHostManager.getInstance().getTradeParams().getUid());
            attr.put("trade_num", CJPayHostManager.getInstance().getTradeParams().getTradeNum());
            // String.valueOf turns the amount into text, because the attribute map holds only
            // strings.
            attr.put("amount", String.valueOf(CJPayHostManager.checkoutData.tradeInfo.tradeAmount));
            attr.put("result", result);
            attr.put("extra", CJPayHostManager.getInstance().getTradeParams().getExtra());
            // reportEvent is static, so calling it through the holder's instance is the same as
            // calling EventReporter.reportEvent.
            EventReporter.InstanceHolder.INSTANCE.reportEvent("native_wallet_purchase_result", attr);
        }
    }
}
