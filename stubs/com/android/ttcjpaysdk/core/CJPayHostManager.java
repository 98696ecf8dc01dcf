// Outside SDK (the payment cashier SDK, served by no registry): stand-in of its CJPayHostManager, the
// state of the running pay flow (context, trade, result code, the caller's callback). The
// cashier service is not available to this program, so no pay flow runs through it: a flow that
// is started is answered at once as not paid (see CheckoutCounter and CJPayClient).
package com.android.ttcjpaysdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.api.CJPayResult;
import com.android.ttcjpaysdk.api.CJPayResultObserver;
import com.android.ttcjpaysdk.base.CheckoutCounterParams;
import com.android.ttcjpaysdk.cjdata.CashdeskConfig;

import org.json.JSONObject;

import java.util.Map;

public class CJPayHostManager {
    /** Result codes: 0 paid, 1 failed, 2 canceled. */
    public static final int RESULT_FAILED = 1;

    public static CashdeskConfig checkoutData = new CashdeskConfig();
    public static CJPayHostManager instance = new CJPayHostManager();

    /** The trade of the running pay flow (empty when none runs). */
    public CheckoutCounterParams payParams = CheckoutCounterParams.EMPTY;

    private static Context sContext;
    private static Map<String, String> sTradeResult;
    private static CheckoutCounterParams sTradeParams;
    private static CJPayResultObserver sPayCallback;
    private static int sResultCode = RESULT_FAILED;
    private static boolean sHistoryDisabled;
    private static final HostInfo HOST_INFO = new HostInfo();
    private static final ExtraInfoProvider EXTRA_INFO = new ExtraInfoProvider();

    protected CJPayHostManager() {
    }

    public static CJPayHostManager getInstance() {
        return instance;
    }

    public static final class HostInfo {
        public int getErrorMode() {
            return 0;
        }
    }

    /** The host's extra info sent with cashier requests; this host adds none. */
    public static final class ExtraInfoProvider {
        public String getExtraInfo() {
            return "";
        }
    }

    public Context getContext() {
        return sContext;
    }

    public Activity getActivity() {
        return sContext instanceof Activity ? (Activity) sContext : null;
    }

    public ExtraInfoProvider getExtraInfoProvider() {
        return EXTRA_INFO;
    }

    public CheckoutCounterParams getTradeParams() {
        return sTradeParams != null ? sTradeParams : CheckoutCounterParams.EMPTY;
    }

    public HostInfo getHostInfo() {
        return HOST_INFO;
    }

    /** Starts the state of a pay flow. */
    public synchronized void start(Context context, CheckoutCounterParams params, CJPayResultObserver callback) {
        sContext = context;
        sTradeParams = params;
        sTradeResult = null;
        instance.payParams = params != null ? params : CheckoutCounterParams.EMPTY;
        sPayCallback = callback;
        sResultCode = RESULT_FAILED;
        sHistoryDisabled = false;
    }

    public synchronized void setResultCode(int code) {
        sResultCode = code;
    }

    /** Keeps the cashier's trade result, handed to the caller as the callback info. */
    public synchronized void notifyTradeResult(Map<String, String> result) {
        sTradeResult = result;
    }

    public synchronized void notifyResult(int code) {
        setResultCode(code);
        notifyPayResult();
    }

    public void finishPayFlow() {
        release();
    }

    public synchronized boolean hasPayCallback() {
        return sPayCallback != null;
    }

    /** Tells the caller's callback the result, on the main thread. */
    public synchronized void notifyPayResult() {
        final CJPayResultObserver callback = sPayCallback;
        if (callback == null) {
            return;
        }
        final CJPayResult result = new CJPayResult(sResultCode,
                sTradeResult != null ? new JSONObject(sTradeResult).toString() : "");
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            callback.onPayResult(result);
        } else {
            new Handler(main).post(() -> callback.onPayResult(result));
        }
    }

    public synchronized void release() {
        sContext = null;
        sTradeParams = null;
        sTradeResult = null;
        sPayCallback = null;
        sHistoryDisabled = false;
        instance.payParams = CheckoutCounterParams.EMPTY;
    }

    public synchronized void disableHistory() {
        sHistoryDisabled = true;
    }

    public synchronized boolean isHistoryDisabled() {
        return sHistoryDisabled;
    }
}
