// Outside SDK (the payment cashier SDK, served by no registry): its pay result under the short (obfuscated)
// name that some callers use; a() is the code (0 paid).
package com.android.ttcjpaysdk.b;

import com.android.ttcjpaysdk.api.CJPayResult;

public class c extends CJPayResult {
    public c(int code, String callbackInfo) {
        super(code, callbackInfo);
    }

    public int a() {
        return getCode();
    }
}
