/*
 * Template for a payment session. execute2 checks the server signature and then calls the
 * subclass's doPay. notifyResult later hands the result to handleResult and tells PayManager the
 * session is over. A failed check, or a PayException from doPay, also ends the session in
 * PayManager before it is rethrown.
 */
package com.ss.android.adwebview.thirdlib.pay;

import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Base for payment sessions. It checks the server signature before paying and reports the result.
 * The callback is kept reachable until the session ends, so the result reaches it.
 */
abstract class PaySession implements PayExecutable {
    protected PayInfo payInfo;
    /**
     * notifyResult reads the weak reference; strongCallback only keeps the same callback reachable
     * until notifyResult clears it.
     */
    private WeakReference<PayCallback> callback;
    private PayCallback strongCallback;

    PaySession(PayInfo info, PayCallback callback){
        this.payInfo = info;
        this.callback = new WeakReference<>(callback);
        this.strongCallback = callback;
    }

    @Override
    public final void execute2()throws PayException{
        try {
            // verify sign; missing sign data counts as invalid
            boolean valid = false;
            // The value verified is ttSign from trade_info, against the string PayInfo.parse
            // built. An empty or malformed ttSign makes verifySignature return false.
            if(payInfo != null  && !TextUtils.isEmpty(payInfo.sign) && !TextUtils.isEmpty(payInfo.signatureString)){
                valid = verifySignature("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOZZ7iAkS3oN970+yDONe5TPhPrLHoNOZOjJjackEtgbptdy4PYGBGdeAUAz75TO7YUGESCM+JbyOz1YzkMfKl2HwYdoePEe8qzfk5CPq6VAhYJjDFA/M+BAZ6gppWTjKnwMcHVK4l2qiepKmsw6bwf/kkLTV9l13r6Iq5U+vrmwIDAQAB",
                        payInfo.ttSign, payInfo.signatureString);
            }
            if(!valid){
                throw new PayException(R.string.a5k);
            }

            doPay();
        } catch (PayException e) {
            // Unregisters from PayManager before rethrowing, so currentSession and the prepay-id
            // map do not keep a session that never started.
            PayManager.getInstance().onSessionFinished(this);
            throw e;
        }
    }

    /**
     * If the callback has been collected, the result is only logged, but the session is still
     * finished below.
     */
    public final void notifyResult(String result){
                if(callback != null && callback.get() != null){
                    handleResult(result, callback.get());
                }else{
                    Logger.w("PaySession", "callback is null or destroyed");
                }

            // Clearing the strong reference lets the callback be collected once the result is
            // delivered.
            strongCallback = null;
            PayManager.getInstance().onSessionFinished(this);
    }

    protected abstract void doPay() throws PayException;

    protected abstract void handleResult(String result, PayCallback callback);

    /**
     * Decodes the Base64 X.509 public key, then checks a Base64 SHA1withRSA signature over the
     * content bytes in the platform default charset. Any failure, including a malformed key or
     * signature, returns false rather than throwing.
     */
    private static boolean verifySignature(String publicKey, String signature, String content){
        try {
            byte[] encodedKey = publicKey.getBytes("utf-8");
            encodedKey = Base64.decode(encodedKey, Base64.DEFAULT);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);

            Signature signatureEngine = Signature.getInstance("SHA1withRSA");
            signatureEngine.initVerify(pubKey);
            signatureEngine.update(content.getBytes());
            boolean result = signatureEngine.verify(Base64.decode(signature, Base64.DEFAULT));
            return result;

        } catch (Throwable e) {

            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

}
