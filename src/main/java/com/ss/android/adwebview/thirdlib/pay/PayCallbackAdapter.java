/*
 * Forwards a payment result to the JavaScript call: the code string is parsed as a decimal int,
 * set on the JsCallResult and sent. Integer.parseInt throws NumberFormatException on a code that
 * is not a decimal integer, such as an empty status.
 */
package com.ss.android.adwebview.thirdlib.pay;

import com.ss.android.adwebview.base.JsCallResult;

final class PayCallbackAdapter implements PayCallback {

    final PayManager manager;
    final JsCallResult result;

    PayCallbackAdapter(PayManager manager, JsCallResult result){
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void onResult(String code) {

            this.result.setCode(Integer.parseInt(code));
            this.result.send();

    }

}
