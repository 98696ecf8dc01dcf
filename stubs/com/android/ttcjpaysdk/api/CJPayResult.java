// Outside SDK (the payment cashier SDK, served by no registry): its CJPayResult, the result of a pay
// flow: the code (0 paid, 1 failed, 2 canceled) and the cashier's callback info.
package com.android.ttcjpaysdk.api;

public class CJPayResult {
    private final int code;
    private final String callbackInfo;

    public CJPayResult(int code, String callbackInfo) {
        this.code = code;
        this.callbackInfo = callbackInfo;
    }

    public int getCode() {
        return code;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }
}
