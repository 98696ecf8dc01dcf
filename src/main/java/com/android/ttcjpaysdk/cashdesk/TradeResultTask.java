/*
 * Handles the trade-create response on the main thread. Every failure takes the same three steps:
 * set status 3, call notifyResult, which delivers and then clears params, and report the apply
 * exception. Only a parsed response whose code is "CD0000" opens the checkout activity.
 */
package com.android.ttcjpaysdk.cashdesk;

import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.cjdata.CashdeskParser;
import com.android.ttcjpaysdk.cjpay.TTCJPayCheckoutCounterActivity;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.ss.android.autoprice.R;

import org.json.JSONObject;

final class TradeResultTask implements Runnable {

  final TradeCallback outer;
  final JSONObject json;

  TradeResultTask(TradeCallback out, JSONObject j) {
    outer = out;
    json = j;
  }

  @Override
  public final void run() {
    // The context may already be gone; it is only needed for the toast in the error path.
    Context context = outer.manager.contextRef != null ? outer.manager.contextRef.get() : null;

    // "error_code" also marks the -99 JSON that JsonResponseCallback substitutes for network
    // errors, empty bodies and unparsable bodies, and only this path shows a toast.
    if ( json.has( "error_code" ) ) {
      if ( context != null ) {
        CJPayUtils.showToast( context, context.getResources().getString( R.string.a27 ) );
      }
      outer.manager.setStatus( 3 );
      outer.manager.notifyResult();
      CJPayHostManager.reportApplyException(outer.manager);
      return;
    }

    if ( !json.has( "response" ) ) {
      // 最外层无response字段
      outer.manager.setStatus( 3 );
      outer.manager.notifyResult();
      CJPayHostManager.reportApplyException(outer.manager);
      return;
    }

    JSONObject response = json.optJSONObject( "response" );
    if ( response == null ) {
      // response字段值为null
      outer.manager.setStatus( 3 );
      outer.manager.notifyResult();
      CJPayHostManager.reportApplyException(outer.manager);
      return;
    }

    // The parsed config is kept in the static payResult before its code is checked, so a failed
    // code also leaves it set.
    CJPayHostManager.payResult = CashdeskParser.parseConfig( response );
    if ( "CD0000".equals( CJPayHostManager.payResult.code ) ) {
      Intent counterActivity = new Intent( outer.manager.contextRef.get(), TTCJPayCheckoutCounterActivity.class );
      outer.manager.contextRef.get().startActivity( counterActivity );
    } else {
      outer.manager.setStatus( 3 );
      outer.manager.notifyResult();
      CJPayHostManager.reportApplyException(outer.manager);
    }
  }
}
