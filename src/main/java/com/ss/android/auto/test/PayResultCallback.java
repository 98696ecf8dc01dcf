/*
 * Reports a cashier payment result to the tester: the status is always logged, and statuses 0 to 3
 * are each shown as a toast on the held activity and logged again with their params. Afterwards
 * the shared CJPayHostManager is reset whatever the status.
 */
package com.ss.android.auto.test;

import android.util.Log;

import com.android.ttcjpaysdk.cashdesk.CJPayHostManager;
import com.android.ttcjpaysdk.cashdesk.CashDeskParams;
import com.android.ttcjpaysdk.cashdesk.ResultListener;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class PayResultCallback implements ResultListener {
  final TCPayTestActivity activity;

  PayResultCallback(TCPayTestActivity activity) {
    this.activity = activity;
  }

  @Override public void onResult(CashDeskParams result) {
    Log.d("AA", "result code: " + result.getStatus());
    // 0 is success, 1 failure, 2 cancel and 3 a failed checkout trigger; each message is label,
    // code and params text, e.g. status 2 without params reads Canceled  -- Code: 2, callbackInfo:
    // null.
    switch (result.getStatus()) {
      case 0:
        ToastUtils.showToastText(activity, "Success  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        Log.d("AA", "Success  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        break;
      case 1:
        ToastUtils.showToastText(activity, "Failed  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        Log.d("AA", "Failed  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        break;
      case 2:
        ToastUtils.showToastText(activity, "Canceled  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        Log.d("AA", "Canceled  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        break;
      case 3:
        ToastUtils.showToastText(activity, "CheckoutCounterTriggerFailed  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        Log.d("AA", "CheckoutCounterTriggerFailed  -- Code: " + String.valueOf(result.getStatus()) +
                ", callbackInfo: " + (result.getParams() == null ? "null" : result.getParams().toString()));
        break;
      // Any other status gets only the first log line, with no toast.
      default:
        break;
    }
    // Runs after the switch for every status, including unknown ones.
    CJPayHostManager.getInstance().reset();
  }
}
