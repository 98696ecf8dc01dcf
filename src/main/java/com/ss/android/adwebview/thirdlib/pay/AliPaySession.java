/*
 * Alipay payment session. doPay hands an AliPayRunnable to the shared executor, and the runnable
 * posts the SDK result back to the main-looper handler. The handler calls notifyResult, which
 * calls handleResult here. handleResult pulls the resultStatus value out of the raw string and
 * passes it to the callback.
 */
package com.ss.android.adwebview.thirdlib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adwebview.base.AdWebViewServices;

import java.lang.ref.WeakReference;

final class AliPaySession  extends PaySession{
    WeakReference<Activity> activityRef;
    /**
     * Created on the main looper, so handleResult and the callback run on the main thread even
     * though the SDK call runs on an executor thread.
     */
    Handler handler = new PayResultHandler(this, Looper.getMainLooper());

    AliPaySession(Activity activity, PayInfo payInfo, PayCallback callback){
        super(payInfo, callback);

        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void doPay() {
        AdWebViewServices.getExecutor().execute(new AliPayRunnable(this));
    }

    @Override
    protected void handleResult(String result, PayCallback callback) {
        String statusString = parseResultStatus(result);
        if(!TextUtils.isEmpty(statusString)){
            if("6001".equals(statusString)){

            }else if("9000".equals(statusString)){

            }
        }

        callback.onResult(statusString);
    }

    private static String parseResultStatus(String result){
        String status = "";
        try {
            // A null result makes extractField throw outside its own try; the Throwable is
            // swallowed here and the status stays empty.
            status = extractField(result, "resultStatus={", "}");
        } catch (Throwable e) {
            // ignore
        }
        return status;
    }

    /**
     * Returns the text between the first token and the next token2 after it. Example:
     * 'resultStatus={42};memo={x}' gives '42'. If token2 is not found, substring throws and the
     * whole input is returned.
     */
    private static String extractField(String result, String token, String token2) {
        String resultStatus = result;
        int index = result.indexOf(token);
        int beginIndex = index + token.length();
        try {
            int tokenIndex = result.indexOf(token2, beginIndex);
            resultStatus = result.substring(beginIndex, tokenIndex);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return resultStatus;
    }
}
