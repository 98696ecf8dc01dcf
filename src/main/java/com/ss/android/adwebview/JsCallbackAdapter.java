/*
 * Implements JsCallResultListener by sending each JsCallResult as soon as it is delivered; the
 * handler is kept in owner.
 */
package com.ss.android.adwebview;

import com.ss.android.adwebview.base.JsCallResult;

final class JsCallbackAdapter implements JsCallback.JsCallResultListener {
    final JsBridgeHandler owner;

    JsCallbackAdapter(JsBridgeHandler self) {
        this.owner = self;
    }

    @Override
    public final void onJsCallResult(JsCallResult result) {
        result.send();
    }
}
