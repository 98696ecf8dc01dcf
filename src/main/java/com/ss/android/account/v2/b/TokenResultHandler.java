/*
 * Adapts sendVerifyCode replies. A what 10 VerifyCodeResult delivers its token string, a what 11
 * ErrorResult delivers the code, resolved text and the result, and anything else is ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.account.activity.helper.AccountService.VerifyCodeResult;

final class TokenResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   TokenResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof VerifyCodeResult) {
         VerifyCodeResult result = (VerifyCodeResult) msg.obj;
         if (listener != null) {
            // Only the token field reaches the caller; the other VerifyCodeResult contents are not
            // read.
            listener.deliverResult(result.token);
         }
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         if (listener != null) {
            // resolveErrorMessage falls back to errorDescription or a resource string when the
            // server sent no errorMessage.
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
