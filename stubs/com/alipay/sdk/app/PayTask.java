// Outside SDK (the Alipay payment SDK; its current artifact com.alipay.sdk:alipaysdk-android is not
// on Maven Central): stand-in of its PayTask. Alipay payment is not available to this program:
// pay() answers at once, in the SDK's result format, that the order was not paid
// (resultStatus 4000, payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Not available: the order is not paid. */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={Alipay payment is not available};result={}";
    }
}
