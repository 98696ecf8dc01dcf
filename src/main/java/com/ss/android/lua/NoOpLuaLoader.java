/*
 * Loader that ignores every request, so its callback is never called.
 */
package com.ss.android.lua;

public final class NoOpLuaLoader implements LuaLoader {

  @Override
  public final void load(String scence, LuaLoadCallback callback) {
    /* no op */
  }
}
