/*
 * Load callback for SafeLuaLoader that logs a verbose success message when loading completes.
 */
package com.ss.android.auto.safelua;

import com.ss.android.auto.log.LogHelper;
import com.ss.android.lua.LuaLoadCallback;

final class SafeLuaLoadCallback implements LuaLoadCallback {

    @Override
    public final void onLoaded() {
        LogHelper.logVerbose("lua", "load success");
    }
}
