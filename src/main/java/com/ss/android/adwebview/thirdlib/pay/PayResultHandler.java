/*
 * Main-thread handler that turns a message from AliPayRunnable into a result for its
 * AliPaySession. A non-null string in msg.obj is passed to notifyResult whatever msg.what is, and
 * a null one is ignored.
 */
package com.ss.android.adwebview.thirdlib.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PayResultHandler extends Handler {

    final AliPaySession owner;

    PayResultHandler(AliPaySession owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {

            String result = (String) msg.obj;
            if (result != null) {
                owner.notifyResult(result);
            }


                return;
     }
}
