/*
 * A base for JS bridge action handlers that holds the AppJsBridge host its subclasses act on. By
 * default it reports every message as unhandled and releases nothing.
 */
package com.ss.android.auto.jsbridge;

import android.util.Pair;

import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.app.jsbridge.PaymentManager;
import com.ss.android.newmedia.helper.JsBridgeHandler;

import org.json.JSONObject;

public abstract class WebActionHandlerBase implements PaymentManager.PaymentHandler{
    AppJsBridge host;

    public WebActionHandlerBase(AppJsBridge host) {
        this.host = host;
    }

    @Override
    public void release() {
        // NOP
    }

    /**
     * Returning (false, false) marks the message as not handled, with no reply to send.
     */
    @Override
    public Pair<Boolean, Boolean> handle(JsBridgeHandler.JsMessage msg, JSONObject rt) throws Exception {
        return Pair.create(false, false);
    }
}
