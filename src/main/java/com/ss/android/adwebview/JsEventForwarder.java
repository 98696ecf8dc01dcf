/*
 * Adapts AdEventCallback to JsBridgeHandler: each event's name and JSON data go unchanged to
 * owner.sendEvent.
 */
package com.ss.android.adwebview;

import org.json.JSONObject;

import com.ss.android.adwebview.download.AdEventCallback;

final class JsEventForwarder implements AdEventCallback {
    final JsBridgeHandler owner;

    JsEventForwarder(JsBridgeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String name, JSONObject data) {
        this.owner.sendEvent(name, data);
    }
}
