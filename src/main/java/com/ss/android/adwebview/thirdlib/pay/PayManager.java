/*
 * Starts payments requested from a web page. startPay takes the JSON request, builds a session for
 * the way in the parsed PayInfo and starts it, turning start-up failures into toasts. The
 * singleton tracks one current session and indexes WeChat sessions by prepay id. Sessions call
 * onSessionFinished when they end, which clears both.
 */
package com.ss.android.adwebview.thirdlib.pay;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;
import com.ss.android.ad.utils.ToastUtils;
import com.ss.android.adwebview.base.JsCallResult;
import com.ss.android.adwebview.thirdlib.ServiceLocator;
import com.ss.android.autoprice.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PayManager {

    private PayExecutable currentSession;
    private Map<String, PayExecutable> sessionsByPrepayId = new HashMap<>();

    private static PayManager instance;
    /**
     * Lazily creates the single shared instance on first call.
     */
    public static PayManager getInstance(){
        if(instance == null){
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Only the data object of rawJson is used; it is serialized back to a string and reparsed by
     * PayInfo.parse. A null activity returns without any result being sent, and a null rawJson
     * throws NullPointerException.
     */
    public void startPay(final Activity activity, JSONObject rawJson, final JsCallResult result){
        if(activity == null){
            return;
        }

        JSONObject payInfo = rawJson.optJSONObject("data");

        if(payInfo == null){
            ToastUtils.showMessageResWithIcon(activity, R.string.a5k, R.drawable.a88);
            return;
        }
        // A null api is treated as WeChat not installed when way is 1.
        IWXAPI wxApi = ServiceLocator.getHttpProvider().createWxApi(activity);
        try {

            PayCallback callback = new PayCallbackAdapter(this, result);
            PayManager.getInstance().startSession(payInfo.toString(), activity, wxApi, callback);
        } catch (WXNotInstalledException e) {
            ToastUtils.showMessageResWithIcon(activity, R.string.a6_, R.drawable.a88);
        } catch (UnsupportedPayException e) {
            // An unsupported way is only logged, with no toast.
            ThrowableExtension.printStackTrace(e);
        } catch (PayException e) {
            // A resource id of zero or less shows no toast.
            int errResId = e.getErrResId();
            if(errResId > 0){
                ToastUtils.showMessageResWithIcon(activity, errResId, R.drawable.a88);
            }
        }
    }

    private void startSession(String origJsonBody,
                              Activity activity,
                              IWXAPI wxApi,
                              PayCallback callback)throws PayException{

        // Only forgets the earlier session; it is not cancelled.
        finishCurrentSession();
        PayInfo payInfo = PayInfo.parse(origJsonBody);

        finishCurrentSession();

        // validate
        if(payInfo.way != 2 && payInfo.way != 1){
            // Reached when way is neither 1 nor 2, including the default 0 left by a failed parse.
            throw new UnsupportedPayException();
        }

        PayExecutable session = null;
        if(payInfo.way == 1){
            if(wxApi == null || !wxApi.isWXAppInstalled()){
                throw new WXNotInstalledException();
            }

            session = new WxPaySession(wxApi, payInfo, callback);
            currentSession = session;

            // Indexed by prepay id so onSessionFinished can remove it later; a second session with
            // the same prepay id replaces the first in the map.
            sessionsByPrepayId.put(payInfo.prepayId, session);
        }else if(payInfo.way == 2){
            // A null activity with way 2 leaves session null, so nothing runs and no exception or
            // result is produced.
            if(activity != null){
                session = new AliPaySession(activity, payInfo, callback);
                currentSession = session;
            }
        }

        if(session != null){
            // execute2 checks the signature first; on a PayException the session has already
            // unregistered itself before the exception reaches startPay.
            currentSession.execute2();
        }
    }

    private void finishCurrentSession(){
        currentSession = null;
    }

    /**
     * Called by sessions when they end, either after a result or on a start-up PayException.
     * currentSession is cleared only if it still refers to this session, so a newer session is
     * kept.
     */
    final void onSessionFinished(PayExecutable session){
        if(session == currentSession){
            currentSession = null;
            Logger.d("PaySession", "end session");
        }

        if(session instanceof WxPaySession){
            // Removes by the session's prepay id; a session with a null PayInfo gives a null key.
            String prepayId = ((WxPaySession) session).getPrepayId();
            this.sessionsByPrepayId.remove(prepayId);
        }
    }
}
