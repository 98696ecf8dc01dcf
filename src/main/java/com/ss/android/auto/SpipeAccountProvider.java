/*
 * Answers the global card module's account questions from the SpipeData singleton on each call,
 * with nothing cached here; refreshSpipeToken asks SpipeData to refresh the login status.
 */
package com.ss.android.auto;

import com.ss.android.account.SpipeData;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class SpipeAccountProvider implements GlobalCardModuleCallbacks.SpipeDataCallback {
  final AutoApplication owner;

  SpipeAccountProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final boolean isSpipeLogin() {
    return SpipeData.getInstance().isLogin();
  }

  @Override
  public final long getSpipeUserId() {
    // The id is returned as the raw long from SpipeData, without the string conversion
    // AppConfigProvider applies.
    return SpipeData.getInstance().getUserId();
  }

  @Override
  public final String getSpipeSessionId() {
    return SpipeData.getInstance().getAvatarUrl();
  }

  @Override
  public final String getSpipeToken() {
    return SpipeData.getInstance().getUserName();
  }

  @Override
  public final void refreshSpipeToken() {
    SpipeData.getInstance().refreshLoginStatus();
  }
}
