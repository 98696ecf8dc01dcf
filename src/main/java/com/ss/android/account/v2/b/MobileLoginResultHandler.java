/*
 * Adapts requestCaptcha replies. A what 10 CaptchaResult delivers its captcha string, and a what
 * 11 ErrorResult delivers the code, a message chosen by AccountApi.resolveErrorMessage and the
 * result itself. Anything else is dropped.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.CaptchaResult;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;

final class MobileLoginResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   MobileLoginResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof CaptchaResult) {
         CaptchaResult result = (CaptchaResult) msg.obj;
         // A null listener silently drops the reply; ResultCallback itself also ignores it after
         // cancel.
         if (listener != null) {
            listener.deliverResult(result.captcha);
         }
         return;
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         if (listener != null) {
            // The whole ErrorResult goes along as the detail object.
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
