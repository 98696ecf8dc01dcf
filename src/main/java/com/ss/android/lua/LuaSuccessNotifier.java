/*
 * Runnable scheduled on the main thread by notifySuccess; it calls onLoaded on each callback in
 * the set removed for the scene. The set is no longer in the manager's map, so no new callbacks
 * are added to it while it is read here.
 */
package com.ss.android.lua;

import java.io.File;
import java.util.Set;

final class LuaSuccessNotifier implements Runnable {
    final LuaManager2 manager;
    final Set callbacks;
    final File file;

    LuaSuccessNotifier(LuaManager2 manager, Set callbacks, File file) {
        this.manager = manager;
        this.callbacks = callbacks;
        this.file = file;
    }

    @Override
    public final void run() {
        for (Object cb : callbacks) {
            LuaLoadCallback callback = (LuaLoadCallback) cb;
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }
}
