/*
 * Supplies the global card module with app-wide values by reading singletons on every call. Remote
 * and local config come from AppData and MotorMainConfig, login state and the user id come from
 * SpipeData, and the debug flag comes from Logger. Nothing is cached here, so each getter reflects
 * the singleton state at the moment it is called.
 */
package com.ss.android.auto;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.TextSizeHelper;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;

final class AppConfigProvider implements GlobalCardModuleCallbacks.AppDataCallback {
  final AutoApplication owner;

  AppConfigProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final String getAppString() {
    return AppData.getInstance().getCheyouVideoWenan();
  }

  @Override
  public final boolean isDebugMode()  {
    return Logger.debug();
  }

  @Override
  public final boolean isLogin() {
    return SpipeData.getInstance().isLogin();
  }

  @Override
  public final boolean isShareForbidden(String channel, int shareType) {
    // Answered by MotorMainConfig.showForbidShareTips, which also shows the channel's tip.
    return MotorMainConfig.getInstance().showForbidShareTips(channel, shareType);
  }

  @Override
  public final int getIntValue(final String sp_key) {
    // The font level comes from the cloud upload settings. Unboxing it with intValue() throws a
    // NullPointerException if the setting holds no value; otherwise TextSizeHelper maps that level
    // and the key to a size.
    Integer fontSize = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue();
    return TextSizeHelper.getTextSize(fontSize.intValue(), sp_key);
  }

  @Override
  public final String getUserId() {
    // The numeric id becomes its decimal string, for example 12345 becomes "12345"; whatever
    // number SpipeData holds is converted, logged in or not.
    return String.valueOf(SpipeData.getInstance().getUserId());
  }

  @Override
  public final boolean isOfflineCacheEnabled() {
    return AppData.getInstance().isUseOfflineCache();
  }

  @Override
  public final boolean shouldDecodeUrl() {
    return AppData.getInstance().isUseOfflineDecode();
  }

  @Override
  public final String getDizaoCoverAnimUrl() {
    return AppData.getInstance().getFeedDizaoGif();
  }
}
