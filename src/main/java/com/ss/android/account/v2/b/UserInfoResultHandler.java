/*
 * Adapts loadUserInfo replies. A what 10 UserInfoResult delivers its userInfo, a what 11
 * ErrorResult delivers the code, resolved text and the result, and other messages are ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.account.activity.helper.AccountService.UserInfoResult;

final class UserInfoResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   UserInfoResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof UserInfoResult) {
         if (listener != null) {
            // Only the userInfo field reaches the caller, typed as NewUserInfo by loadUserInfo's
            // callback.
            UserInfoResult result = (UserInfoResult) msg.obj;
            listener.deliverResult(result.userInfo);
         }
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         // loadUserInfo runs no offline check, so every error reaching this adapter comes from the
         // service's reply.
         if (listener != null) {
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
