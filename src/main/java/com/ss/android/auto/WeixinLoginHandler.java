/*
 * Starts Weixin login for an activity. It creates and registers an IWXAPI with the app id from
 * AccountDelegate, and shows a toast and stops if no API exists or Weixin is not installed.
 * Otherwise it sends an auth request for the snsapi_userinfo scope, and WeixinAuthCallback passes
 * the result back to the activity. release detaches and clears the API, so the next login builds a
 * fresh one.
 */
package com.ss.android.auto;

import android.app.Activity;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.auth.WeixinAuthHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.hostdepend.weixin.WxCallbacks;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登陆相关
 */
final class WeixinLoginHandler implements WxCallbacks.LoginHandler {
  /**
   * Holds the listener for the most recent auth request.
   */
  WeixinAuthHelper.AuthListener authCallback;

  IWXAPI wxApi;

  final AutoApplication owner;

  WeixinLoginHandler(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void startWeixinLogin(Activity activity) {
    String appId = AccountDelegate.getInstance().getAccountTypeName();
    // An empty app id creates no new API, so the check below uses whatever API a previous call
    // left in the field, or shows the toast if there is none.
    if (!StringUtils.isEmpty(appId)) {
      wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
      wxApi.registerApp(appId);
    }

    // One branch covers both a missing API and an API with no Weixin app installed; the toast uses
    // the application context, not the activity.
    if (wxApi == null || !wxApi.isWXAppInstalled()) {
      ToastUtils.showToastResWithIcon(MainProcessApp.getAppContext(), R.string.a1n,
          R.drawable.yl);
      return;
    }

    authCallback = new WeixinAuthCallback(this, activity);
    WeixinAuthHelper.sendWeixinAuth(wxApi, "snsapi_userinfo", "wx_state", authCallback);
  }

  @Override
  public final void release() {
    // Detaching and nulling the field makes the next startWeixinLogin create and register a new
    // API.
    if (wxApi != null) {
      wxApi.detach();
      wxApi = null;
    }
  }
}
