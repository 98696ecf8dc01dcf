/*
 * Receives a payment SDK result, turns it into a JSON object holding a single code and sends it
 * through the bridge keyed by the order id, then calls the SDK singleton.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements com.android.ttcjpaysdk.b.b {

  private final AppJsBridge handler;
  private final boolean returnSuccess;
  private final String orderId;

  @Override
  public final void a(com.android.ttcjpaysdk.b.c result) {
    int code;
    // A result whose a() is 0 gives code 0 when returnSuccess is set and 9000 otherwise; a null
    // result or any other a() gives -1.
    if (result != null && result.a() == 0) {
      code = returnSuccess ? 0 : 9000;
    } else {
      code = -1;
    }
    try {
      JSONObject params = new JSONObject();
      params.put("code", code);
      handler.sendCallback(orderId, params);
    } catch (JSONException ignored) {
      ThrowableExtension.printStackTrace(ignored);
    }
    // Runs even when building the callback failed, because the JSONException above is caught and
    // only printed.
    com.android.ttcjpaysdk.b.d.a().k();
  }

  PayCallback(AppJsBridge handler, boolean returnSuccess, String orderId) {
    this.handler = handler;
    this.returnSuccess = returnSuccess;
    this.orderId = orderId;
  }
}
