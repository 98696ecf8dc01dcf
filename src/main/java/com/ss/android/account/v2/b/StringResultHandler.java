/*
 * Adapts uploadPhoto replies. A what 10 message delivers the uploaded image's web_uri, a what 11
 * ErrorResult delivers the error with resolved text, and other messages are ignored.
 */
package com.ss.android.account.v2.b;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;

final class StringResultHandler implements WeakHandlerCallback {
   final AccountApi accountApi;
   final ResultCallback listener;
   
   StringResultHandler(AccountApi accountApi, ResultCallback listener) {
      this.accountApi = accountApi;
      this.listener = listener;
   }
   
   @Override
   public final void handleMsg(Message msg) {
      if (msg.what == 10) {
         if (listener != null) {
            // Unlike the other adapters there is no instanceof check, so obj must be a String or
            // null; PhotoUploadTask always sends a String here.
            String url = (String) msg.obj;
            listener.deliverResult(url);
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
