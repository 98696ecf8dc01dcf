/*
 * Declares the bridge operations only; bindContext and unbindContext form a pair that takes the
 * same Context, so a context that was attached can be detached again.
 */
package com.ss.android.adwebview;

import android.content.Context;

import org.json.JSONObject;

/**
 * The js bridge of an ad web view as its hosts see it: send events to the page, expose objects
 * whose methods the page may call, and attach the host's context and extra handlers.
 */
public interface JsBridgeController {
    void sendEvent(String eventName, JSONObject param);

    void registerJsObject(Object jsObject);

    void unregisterJsObject(Object jsObject);

    void setWebViewExtras(WebViewExtras extras);

    void bindContext(Context context);

    void unbindContext(Context context);
}
