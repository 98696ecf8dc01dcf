/*
 * Builds the answer to one JavaScript bridge call and hands it to a Callback as a JSON envelope.
 * The setters chain, and the code and message stay 1 and "JSB_SUCCESS" until overwritten. send
 * wraps the callback id, a message type and the params, and buildParams writes code and ret into
 * those params last.
 */
package com.ss.android.adwebview.base;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallResult {
    private Callback callback;
    private String callbackId;
    /**
     * This flag is only exposed through isCallbackEnabled; send itself delivers whether or not it
     * is false.
     */
    private boolean callbackEnabled = true;
    private boolean async;


    @CodeResult
    private int code = 1;
    @RetResult
    private String retMessage = "JSB_SUCCESS";
    private JSONObject params;

    public JsCallResult(Callback callback, String callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    public final JsCallResult disableCallback() {
        this.callbackEnabled = false;
        return this;
    }

    /**
     * Marks the result as answered later, by whoever finishes the work, instead of by the caller.
     */
    public final JsCallResult markAsync() {
        this.async = true;
        return this;
    }

    public final JsCallResult setCode(@CodeResult int code) {
        this.code = code;
        return this;
    }

    public final JsCallResult setRetMessage(@RetResult String retMessage) {
        this.retMessage = retMessage;

        return this;
    }

    /**
     * putOpt skips the entry when the key or the value is null. The params object is created on
     * the first call.
     */
    public final JsCallResult putParam(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }

        try {
            params.putOpt(key, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return this;
    }

    public final boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    @NonNull
    private JSONObject buildParams() {
        if (params == null) {
            params = new JSONObject();
        }

        // These are written after the caller's params, so a param named "code" or "ret" is
        // overwritten. Example: putParam("x", 1) then setCode(0) gives
        // {"x":1,"code":0,"ret":"JSB_SUCCESS"}.
        try {
            params.put("code", code);
            params.put("ret", retMessage);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return params;
    }

    public final void send() {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("__msg_type", "callback");
            resultJson.put("__callback_id", callbackId);
            resultJson.put("__params", buildParams());
            // With no callback the envelope is built and then dropped. Any exception while
            // building it is swallowed, so send never throws.
            if (callback != null) {
                callback.deliver(resultJson);
            }
        } catch (Exception ignored) {
        }
    }

    public interface Callback {
        public void deliver(JSONObject jsonObject);
    }

    /**
     * Source retention means the annotation marks allowed values for tooling only and is absent at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetResult {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeResult {
    }
}
