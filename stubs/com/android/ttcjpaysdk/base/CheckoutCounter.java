// Outside SDK (the payment cashier SDK, served by no registry): stand-in of its CheckoutCounter, which
// would open the cashier for a trade. The cashier service is not available to this program:
// execute() answers the callback at once that the trade was not paid (code 1, failed).
package com.android.ttcjpaysdk.base;

import android.content.Context;

import com.android.ttcjpaysdk.api.CJPayResultObserver;
import com.android.ttcjpaysdk.core.CJPayHostManager;

public final class CheckoutCounter {
    private static final CheckoutCounter INSTANCE = new CheckoutCounter();

    private Context mContext;
    private CheckoutCounterParams mParams;
    private CJPayResultObserver mCallback;

    private CheckoutCounter() {
    }

    public static CheckoutCounter getInstance() {
        return INSTANCE;
    }

    public CheckoutCounter setContext(Context context) {
        mContext = context;
        return this;
    }

    public CheckoutCounter setParams(CheckoutCounterParams params) {
        mParams = params;
        return this;
    }

    public CheckoutCounter setCallback(CJPayResultObserver callback) {
        mCallback = callback;
        return this;
    }

    /** Not available: reports the trade as not paid. */
    public void execute() {
        CJPayHostManager host = CJPayHostManager.getInstance();
        host.start(mContext, mParams, mCallback);
        host.setResultCode(CJPayHostManager.RESULT_FAILED);
        mContext = null;
        mParams = null;
        mCallback = null;
        host.notifyPayResult();
    }
}
