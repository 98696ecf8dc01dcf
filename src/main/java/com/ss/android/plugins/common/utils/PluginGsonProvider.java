/*
 * Gives plugin code the Gson instance that GsonProvider returns.
 */
package com.ss.android.plugins.common.utils;

import com.google.gson.Gson;
import com.ss.android.gson.GsonProvider;

public class PluginGsonProvider {
  public static Gson getGson(){
    return GsonProvider.getGson();
  }
}
