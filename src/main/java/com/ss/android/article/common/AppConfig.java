/*
 * Reads three search settings from app data and app settings on first access, then serves two of
 * them through static getters.
 */
package com.ss.android.article.common;

import com.ss.android.article.base.app.AppData;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

public final class AppConfig
{
  private static String configName;
  
  private static boolean loaded;
  
  private static int primaryValue;
  
  private static int secondaryValue;
  
  public static int getPrimaryValue()
  {
    ensureLoaded();
    return primaryValue;
  }
  
  public static int getSecondaryValue()
  {
    ensureLoaded();
    return secondaryValue;
  }
  
  private static void ensureLoaded()
  {
    // The flag is set only after every value has been read, so an exception from either source
    // leaves it false and the next getter call reads them all again.
    if (!loaded)
    {
      AppSettings2 appSettings2 = AppSettings2.getInstance(MainProcessApp.getAppContext());
      primaryValue = AppData.getInstance().getActiveSearchButtonSetting();
      secondaryValue = appSettings2.searchResultSource.value.intValue();
      configName = appSettings2.topSearchBarTipsStyle.value;
      loaded = true;
    }
  }
}
