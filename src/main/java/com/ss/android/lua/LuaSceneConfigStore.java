/*
 * Keeps one LuaSceneInfo per scene as JSON in a SharedPreferences file keyed by scene name; it is
 * the record of what is installed, read by the loader, the installer and the cleaner. Writes use
 * commit, so they finish synchronously and report success, which verifyAndInstall uses to decide
 * whether an install counts.
 */
package com.ss.android.lua;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.gson.GsonProvider;

public final class LuaSceneConfigStore {
  private static LuaSceneConfigStore instance;
  private final SharedPreferences prefs;

  private LuaSceneConfigStore() {
    prefs = SettingsStore.getInstance().getPrefs("lua_scene_config");
  }

  static synchronized LuaSceneConfigStore getInstance() {
    if (instance == null) {
      instance = new LuaSceneConfigStore();
    }
    return instance;
  }

  final boolean remove(String scene) {
    if (TextUtils.isEmpty(scene)) {
      return false;
    }
    return prefs.edit().remove(scene).commit();
  }

  final boolean save(String scene, LuaSceneInfo info) {
    if (info == null) {
      return false;
    }
    return prefs.edit().putString(scene, GsonProvider.getGson().toJson(info)).commit();
  }

  /**
   * Missing, empty or unparsable entries all read as null, which callers treat as not installed.
   */
  final LuaSceneInfo load(String scene) {
    if (TextUtils.isEmpty(scene)) {
      return null;
    }
    String raw = prefs.getString(scene, "");
    if (TextUtils.isEmpty(raw)) {
      return null;
    }
    try {
      return GsonProvider.getGson().fromJson(raw, LuaSceneInfo.class);
    } catch (Throwable ignored) {
      return null;
    }
  }
}
