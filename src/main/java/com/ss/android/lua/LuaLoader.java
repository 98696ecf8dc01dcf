/*
 * Entry point for requesting a scene's script; implementations either fetch and install it or,
 * like NoOpLuaLoader, ignore the request.
 */
package com.ss.android.lua;

public interface LuaLoader {

    /**
     * 加载一个脚本文件，
     * 加载成功后通过callback回调通知
     */
    void load(String scence, LuaLoadCallback callback);
}
