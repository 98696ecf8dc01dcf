/*
 * Adapts updatePassword replies for a ResultCallback. A what 10 ChangePasswordResult becomes a
 * success with no value, a what 11 ErrorResult becomes an error with resolved text, and any other
 * message is ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ChangePasswordResult;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;

final class EmptyResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   EmptyResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof ChangePasswordResult) {
         if (listener != null) {
            // Only the arrival of a ChangePasswordResult matters; its contents are not read and
            // null is delivered.
            listener.deliverResult(null);
         }
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         if (listener != null) {
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
