/*
 * Runs the optional safe.lua script from the plugin directory, then hands the same plugin id to a
 * loader. Running the script reports an event with the entrance function's result and the elapsed
 * milliseconds. Any Throwable in that block is caught and reported with its message instead of
 * propagating. The final loader call runs whether or not the directory or the script exists.
 */
package com.ss.android.auto.safelua;

import android.content.Context;

import androlua.LuaManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.luajava.LuaState;
import com.ss.adnroid.event.CustomEvent;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.lua.LuaCleaner;
import com.ss.android.lua.LuaManager2;
import com.ss.android.lua.LuaPluginFiles;
import com.ss.android.lua.NoOpLuaLoader;

import java.io.File;

public final class SafeLuaLoader {

    public static void load(Context context) {
        LuaPluginFiles.init();
        File dir = LuaPluginFiles.getPluginDir("com.ss.android.autoprice.safe");
        if (dir != null) {
            try {
                // Start time for the cost parameter, which covers Lua setup, running the file and
                // the entrance call.
                long time = System.currentTimeMillis();
                LuaState luaState = LuaManager.getInstance().initLua(context);
                File file = new File(dir, "safe.lua");
                // A missing or empty script is skipped with no event reported.
                if (file.exists() && file.length() > 0) {
                    LuaManager.getInstance().doFile(luaState, file.getAbsolutePath());
                    Object result = LuaManager.getInstance().runFunc(luaState, "entrance");
                    new CustomEvent()
                            .obj_id("auto_price_lua_safe_event")
                            .addSingleParam("type", "executed")
                            .addSingleParam("result", String.valueOf(result))
                            .addSingleParam("cost", String.valueOf(System.currentTimeMillis() - time))
                            .report();
                    LogHelper.logVerbose("lua", "executed:" + result);
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
                new CustomEvent().obj_id("auto_price_lua_safe_event")
                        .addSingleParam("type", "failed")
                        .addSingleParam("reason", e.getMessage()).report();
            }
        } else {
            LogHelper.logVerbose("lua", "file not found");
        }
        (!LuaCleaner.getInstance().isCleaned() ? new NoOpLuaLoader() : LuaManager2.getInstance())
                .load("com.ss.android.autoprice.safe", new SafeLuaLoadCallback());
    }

}
