/*
 * Hands a Weixin authorization result and reason to the activity that began login, but only when
 * that activity implements AuthResultListener; otherwise the result is dropped.
 */
package com.ss.android.auto;

import android.app.Activity;

import com.ss.android.account.auth.WeixinAuthHelper;
import com.ss.android.hostdepend.weixin.WxCallbacks;

final class WeixinAuthCallback implements WeixinAuthHelper.AuthListener {
  final WeixinLoginHandler owner;
  final Activity activity;

  WeixinAuthCallback(WeixinLoginHandler handler, Activity activity) {
    owner = handler;
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean result, String reason) {
    if (activity instanceof WxCallbacks.AuthResultListener) {
      ((WxCallbacks.AuthResultListener)activity).onWXAuthorizeResult(result, reason);
    }
  }
}
