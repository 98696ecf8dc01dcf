/*
 * Process-wide singleton that holds at most one PaymentProvider and asks it for payment handlers
 * bound to a given bridge.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import android.util.Pair;

import com.ss.android.newmedia.helper.JsBridgeHandler;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class PaymentManager {

    private static PaymentManager instance = new PaymentManager();

    public static PaymentManager getInstance() {
        return instance;
    }

    private PaymentProvider provider;

    public final void setProvider(PaymentProvider provider) {
        this.provider = provider;
    }

    public final List<PaymentHandler> getPaymentHandlers(AppJsBridge handler) {
        // With no provider set this returns Collections.emptyList(), which is immutable, so
        // callers cannot add to the result; with a provider, its list is returned as is.
        return (provider != null) ? provider.getHandlers(handler) : Collections.emptyList();
    }

    public interface PaymentHandler {
        Pair<Boolean, Boolean> handle(JsBridgeHandler.JsMessage message, JSONObject jsonObject) throws Exception;

        void release();
    }

    public interface PaymentProvider {
        List<PaymentHandler> getHandlers(AppJsBridge handler);
    }
}
