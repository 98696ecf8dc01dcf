/*
 * Wraps a call that yields ENTITY values and exposes it as a call yielding MODEL values,
 * converting each result through the subclass's convert. Subclasses supply the underlying call
 * through createCall, which the constructor invokes. Synchronous runs convert inline. Asynchronous
 * runs go through a CallbackBridge, which converts the result, notifies userCallback and then
 * clears it.
 */
package com.ss.android.article.base.auto.module;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;

import java.util.Map;

public abstract class ConvertingCall<ENTITY, MODEL> implements b_2<MODEL> {
    /**
     * Underlying call. When it is null, every operation does nothing or returns null, except e(),
     * which reports true.
     */
    private b_2<ENTITY> delegate;

    /**
     * Listener for the current asynchronous run. CallbackBridge sets it to null after one success
     * or failure.
     */
    e<MODEL> userCallback;

    private e<ENTITY> delegateCallback;

    protected e<MODEL> callback;

    protected String url;

    protected boolean enabled;

    protected Map<String, String> headers;

    public ConvertingCall(String url, Map<String, String> headers, e<MODEL> resultListener) {
        this(true, url, headers, resultListener);
    }

    public ConvertingCall(boolean enabled, String url, Map<String, String> headers,
                          e<MODEL> resultListener) {
        this.url = url;
        this.enabled = enabled;
        this.headers = headers;
        this.callback = resultListener;
        // This runs a subclass override before the subclass's own field initializers have run.
        // CallCopy's override only reads the enclosing instance, which is already fully built.
        this.delegate = createCall(enabled, url, headers);
        this.userCallback = resultListener;
        this.delegateCallback = createInnerCallback();
    }

    public abstract b_2<ENTITY> createCall(boolean enabled, String url,
                                           Map<String, String> headers);

    private e<ENTITY> createInnerCallback() {
        return new CallbackBridge(this);
    }

    @Override
    public final af<MODEL> a() throws Exception {
        if (delegate != null) {
            af<ENTITY> delegateResponse = delegate.a();
            return af.a(
                    convert(delegateResponse.e()), delegateResponse.a());
        }
        return null;
    }

    /**
     * Uses the bridge made at construction, so results go to whatever userCallback holds when they
     * arrive.
     */
    public final void enqueue() {
        if (delegate != null) {
            delegate.a(delegateCallback);
        }
    }

    @Override
    public final void a(e<MODEL> resultListener) {
        if (delegate != null) {
            this.userCallback = resultListener;

            // This local shadows the field, so the bridge made at construction stays unchanged.
            e<ENTITY> delegateCallback = createInnerCallback();
            delegate.a(delegateCallback);
        }
    }

    @Override
    public final void b() {
        if (delegate != null) {
            delegate.b();
        }
    }

    @Override
    public final boolean e() {
        if (delegate != null) {
            return delegate.e();
        } else {
            return true;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return f();
    }

    @Override
    public final b_2<MODEL> f() {
        // The copy takes the callback field, not userCallback, so it gets the listener given at
        // construction.
        return new CallCopy(enabled, url, headers, callback);
    }

    public abstract MODEL convert(ENTITY entity);

    // Drops the first and last character and joins the remaining path segments with underscores.
    static String normalizePath(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        // Example: "/motor/comment/" becomes "motor_comment", and "/a/b/c/" becomes "a_b_c".
        return path.substring(1, path.length() - 1).replace("/", "_");
    }

    // Copy that forwards call creation and conversion to the call it was made from.
    final class CallCopy extends ConvertingCall<ENTITY, MODEL> {
        CallCopy(boolean enabled, String url, Map<String, String> headers,
                 e<MODEL> callback) {
            // The super constructor calls createCall again, so each copy gets its own underlying
            // call from the enclosing instance rather than sharing the original's.
            super(enabled, url, headers, callback);
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return super.f();
        }

        @Override
        public final b_2<ENTITY> createCall(boolean enabled, String url, Map<String, String> headers) {
            return ConvertingCall.this.createCall(enabled, url, headers);
        }

        @Override
        public final MODEL convert(ENTITY entity) {
            return ConvertingCall.this.convert(entity);
        }
    }
}
