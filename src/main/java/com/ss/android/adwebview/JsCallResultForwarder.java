/*
 * Forwards every JSON result delivered to this callback unchanged to the bridge handler's
 * sendJsMessage, using the handler given at construction.
 */
package com.ss.android.adwebview;

import com.ss.android.adwebview.base.JsCallResult;

import org.json.JSONObject;

final class JsCallResultForwarder implements JsCallResult.Callback {

    final JsBridgeHandler bridge;

    JsCallResultForwarder(JsBridgeHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void deliver(JSONObject jsonObject) {
        bridge.sendJsMessage(jsonObject);
    }

}
