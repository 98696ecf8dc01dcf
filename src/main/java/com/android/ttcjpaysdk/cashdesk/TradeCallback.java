/*
 * Receives the trade-create JSON, or the error JSON, on the OkHttp callback thread and posts a
 * TradeResultTask to the main looper so UI work runs there.
 */
package com.android.ttcjpaysdk.cashdesk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import com.android.ttcjpaysdk.http.JsonResponseCallback;

final class TradeCallback extends JsonResponseCallback {

  final CJPayHostManager manager;

  TradeCallback(CJPayHostManager m){
    manager = m;
  }

  @Override
  public final void onJsonResult(JSONObject jsonObject) {
    Handler h = new Handler( Looper.getMainLooper() );
    h.post( new TradeResultTask( this, jsonObject ) );
  }

}
