/*
 * Supplies ad identity values to a JS bridge: a "cid" request gets the bound WebView4Ad's adId and
 * "log_extra" its logExtra, while other keys are left unset.
 */
package com.ss.android.adwebview;

import java.util.HashMap;

final class AdLogParamsProvider implements JsBridgeHandler.JsValueProvider {

    final WebView4Ad webView;

    AdLogParamsProvider(WebView4Ad webView) {
        this.webView = webView;
    }

    @Override
    public final void provide(String key, HashMap<String, Object> value) {
        if ("cid".equals(key)) {
            value.put(key, webView.adId);
        } else if ("log_extra".equals(key)) {
            value.put(key, webView.logExtra);
        }
    }
}
