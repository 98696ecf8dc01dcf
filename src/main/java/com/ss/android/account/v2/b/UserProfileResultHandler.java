/*
 * Adapts loginWithMobile replies. A what 10 LoginResult delivers its userInfo, a what 11
 * ErrorResult delivers the code, resolved text and the result, and other messages are ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.account.activity.helper.AccountService.LoginResult;

final class UserProfileResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   UserProfileResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10 && msg.obj instanceof LoginResult) {
         if (listener != null) {
            LoginResult result = (LoginResult) msg.obj;
            // The caller receives the UserInfoThread.UserInfo from the login, not the LoginResult
            // wrapper.
            listener.deliverResult(result.userInfo);
         }
      } else if (msg.what == 11 && msg.obj instanceof ErrorResult) {
         ErrorResult result = (ErrorResult) msg.obj;
         if (listener != null) {
            // Offline failures arrive here directly from AccountApi's network check, and server
            // failures arrive through the main-looper handler.
            listener.deliverError(result.errorCode, AccountApi.resolveErrorMessage(
                                    accountApi, result), result);
         }
      }
   }
}
