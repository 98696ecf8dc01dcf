/*
 * Runnable that LuaManager2.notifyError schedules on the main thread. It holds the callback set
 * removed for the failed scene and the error that ended the load.
 */
package com.ss.android.lua;

import java.util.Set;

final class LuaErrorNotifier implements Runnable {
    final LuaManager2 manager;
    final Set callbacks;
    final Throwable error;

    LuaErrorNotifier(LuaManager2 manager, Set callbacks, Throwable error) {
        this.manager = manager;
        this.callbacks = callbacks;
        this.error = error;
    }

    @Override
    public final void run() {
        for (Object cb : callbacks) {

        }
    }
}
