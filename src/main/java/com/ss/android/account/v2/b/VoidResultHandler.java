/*
 * Adapts verifyMobile replies. A what 10 VerifyMobileResult is reported as success with a null
 * value, a what 11 ErrorResult as an error with resolved text, and other messages are ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.account.activity.helper.AccountService.VerifyMobileResult;

final class VoidResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   VoidResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof VerifyMobileResult) {
         if (listener != null) {
            // The VerifyMobileResult contents are not read; its arrival alone means success.
            listener.deliverResult(null);
         }
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         if (listener != null) {
            // The error code, the chosen text and the full ErrorResult go to the callback
            // together.
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
