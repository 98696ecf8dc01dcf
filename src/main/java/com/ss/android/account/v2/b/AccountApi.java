/*
 * Starts account requests and turns their replies into ResultCallback calls. Each public method
 * builds an adapter for its result type and registers it with the caller's callback. It then
 * checks connectivity and hands a WeakHandler wrapping the adapter to AccountService or a
 * PhotoUploadTask. Replies come back as messages, what 10 for success and 11 for an ErrorResult,
 * and the adapter unwraps them.
 */
package com.ss.android.account.v2.b;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.account.activity.helper.AccountService;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.model.NewUserInfo;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;

public final class AccountApi {
   /**
    * Application context taken from the caller's context; PhotoUploadTask and resolveErrorMessage
    * read string resources from it.
    */
   Context appContext;
   private AccountService accountService;
   
   
   public AccountApi(Context context) {
      this.appContext = context.getApplicationContext();
      this.accountService = new AccountService(context);
   }
   
   // Without a network connection the callback receives an error message (what = 11) right away.
   private boolean checkNetwork(WeakHandlerCallback callback) {
      if (!NetworkUtils2.isNetworkAvailable(appContext)) {
         NetworkErrorResult result = new NetworkErrorResult(this);
         // Code 12 also selects this same string in resolveErrorMessage.
         result.errorCode = 12;
         result.errorMessage = appContext.getString(R.string.l3);
         Message msg = Message.obtain();
         msg.what = 11;
         msg.obj = result;
         // Delivered synchronously on the calling thread, and false makes the caller return
         // without contacting the service.
         callback.handleMsg(msg);
         return false;
      }
      
      return true;
   }
   
   private static String stripChinaCode(String mobile) {
      if (TextUtils.isEmpty(mobile)) {
         return mobile;
      }
      // Removes one leading +86 or 86, so +8613912345678 and 8613912345678 both become
      // 13912345678; other numbers pass unchanged.
      return mobile.replaceFirst("^((\\+86)|(86))", "");
   }
   
   /**
    * Picks the error text: errorMessage if non-empty, else errorDescription, else a string
    * resource chosen by errorCode, where 12 and 21 each have their own and any other code gets a
    * shared one.
    */
   static String resolveErrorMessage(AccountApi accountApi, ErrorResult result) {
      String errMsg = result.errorMessage;
      if (TextUtils.isEmpty(errMsg)) {
         if (!TextUtils.isEmpty(result.errorDescription)) {
            errMsg = result.errorDescription;
         } else if (result.errorCode == 12) {
            errMsg = accountApi.appContext.getString(R.string.l3);
         } else if (result.errorCode == 21) {
            errMsg = accountApi.appContext.getString(R.string.l4);
         } else {
            errMsg = accountApi.appContext.getString(R.string.l8);
         }
      }
      return errMsg;
   }
   
   /**
    * Unlike the other requests, it runs no connectivity check and goes straight to the service,
    * with a WeakHandler on the main looper.
    */
   public final void loadUserInfo(long userId, ResultCallback<NewUserInfo> callback) {
      UserInfoResultHandler resultHandler = new UserInfoResultHandler(this, callback);
      // The callback keeps the adapter until a delivery or cancel clears it; registering before
      // the network check lets an offline error clear it too.
      callback.setListener(resultHandler);

      WeakHandler handler = new WeakHandler(Looper.getMainLooper(), resultHandler);
      accountService.loadUserInfo(handler, userId);
   }
   
   public final void requestCaptcha(int captchaType, ResultCallback<String> callback) {
      MobileLoginResultHandler resultHandler = new MobileLoginResultHandler(this, callback);
      callback.setListener(resultHandler);

      if (!checkNetwork(resultHandler)) {
         return;
      }

      // Built without an explicit Looper, unlike the handlers in loadUserInfo, loginWithMobile,
      // verifyMobile and uploadPhoto.
      WeakHandler handler = new WeakHandler(resultHandler);
      accountService.requestCaptcha(handler, captchaType);
   }
   
   public final void loginWithMobile(String mobile, String vcode, ResultCallback<
                                       UserInfoThread.UserInfo> callback) {
      UserProfileResultHandler resultHandler = new UserProfileResultHandler(this, callback);
      callback.setListener(resultHandler);

      if (!checkNetwork(resultHandler)) {
         return;
      }

      WeakHandler callBack = new WeakHandler(Looper.getMainLooper(), resultHandler);
      accountService.loginWithMobile(callBack, stripChinaCode(mobile), vcode);
   }
   
   public final void updatePassword(String mobile, String captcha, String password,
                                    ResultCallback<Void> callback) {
      EmptyResultHandler resultHandler = new EmptyResultHandler(this, callback);
      callback.setListener(resultHandler);
      
      if (!checkNetwork(resultHandler)) {
         return;
      }

      WeakHandler handler = new WeakHandler(resultHandler);
      accountService.updatePassword(handler, mobile, captcha, "", password);
   }
   
   public final void sendVerifyCode(String mobile, ResultCallback<String> callback) {
      TokenResultHandler resultHandler = new TokenResultHandler(this, callback);
      callback.setListener(resultHandler);
      
      if (!checkNetwork(resultHandler)) {
         return;
      }
      
      WeakHandler handler = new WeakHandler(resultHandler);
      accountService.sendVerifyCode(handler, mobile);
   }
   
   public final void verifyMobile(String mobile, String code, int eventType, ResultCallback<Void> callback) {
      VoidResultHandler resultHandler = new VoidResultHandler(this, callback);
      callback.setListener(resultHandler);
      
      if (checkNetwork(resultHandler)) {
         WeakHandler handler = new WeakHandler(Looper.getMainLooper(), resultHandler);
         // Strips the prefix the same way as loginWithMobile before sending; eventType is
         // forwarded untouched.
         accountService.verifyMobile(handler, stripChinaCode(mobile), code, eventType);
      }
   }
   
   public final void uploadPhoto(String filePath, ResultCallback<String> callback) {
      StringResultHandler resultHandler = new StringResultHandler(this, callback);
      callback.setListener(resultHandler);

      if (!checkNetwork(resultHandler)) {
         return;
      }

      WeakHandler handler = new WeakHandler(Looper.getMainLooper(), resultHandler);
      // The task replies through this handler with the image's web_uri or an ErrorResult, and
      // StringResultHandler consumes both.
      PhotoUploadTask uploadTask = new PhotoUploadTask(this, filePath, handler);
      uploadTask.start();
   }
}
