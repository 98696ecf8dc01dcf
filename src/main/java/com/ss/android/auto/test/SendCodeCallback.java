/*
 * Logs the outcome of a send-code request under log tag AA, printing status, message and result on
 * error and a fixed line on success.
 */
package com.ss.android.auto.test;

import android.util.Log;

import com.ss.android.account.v2.b.ResultCallback;

final class SendCodeCallback extends ResultCallback {
  final TestAccountActivity activity;

  SendCodeCallback(TestAccountActivity activity) {
    this.activity = activity;
  }

  @Override public void onError(int status, String msg, Object result) {
    Log.d("AA", "Send code error: " + status + ", " + msg + ", " + result);
  }

  @Override public void onSuccess(Object result) {
    Log.d("AA", "Send code success.. ");
  }
}
