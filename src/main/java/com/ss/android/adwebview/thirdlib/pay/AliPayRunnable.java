/*
 * Runs one Alipay payment on an executor thread. It joins the session's order info with the quoted
 * sign and sign type, calls PayTask.pay, and posts the returned string to the session's
 * main-looper handler with what 0.
 */
package com.ss.android.adwebview.thirdlib.pay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;

final class AliPayRunnable implements Runnable {

    final AliPaySession session;

    AliPayRunnable(AliPaySession session){
        this.session = session;
    }

    @Override
    public void run() {
        // The session holds the activity weakly; if it has been collected, no message is posted
        // and the session never reports a result.
        Activity activity = session.activityRef.get();
        if(activity == null){
            return;
        }
        try {
            // compose
            String extraParams = String.format("sign=\"%s\"&sign_type=\"%s\"", session.payInfo.sign, session.payInfo.signType);
            // Example: orderInfo a=1 with sign S and sign type RSA gives
            // a=1&sign="S"&sign_type="RSA".
            String payParams = String.format("%s&%s", session.payInfo.orderInfo, extraParams);

            String result = "";
            if(activity != null && !TextUtils.isEmpty(payParams)){
                PayTask task = new PayTask((Activity) session.activityRef.get());
                result = task.pay(payParams);
            }

            Logger.d("AliPay", "result = " + result);

            Message msg = Message.obtain(session.handler, 0, result);

            msg.sendToTarget();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

            // Any exception still posts a message, with an empty string, so the session's handler
            // still receives a result.
            Message msg = Message.obtain(session.handler, 0, "");
            msg.sendToTarget();
        }
    }
}
