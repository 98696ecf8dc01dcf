/*
 * Returns the application context held by MainProcessApp, for callers that have no Context of
 * their own.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

public class ContextUtils {

  public static Context getContext() {
    return MainProcessApp.getAppContext();
  }
}
