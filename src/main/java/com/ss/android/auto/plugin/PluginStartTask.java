/*
 * Runnable that, when run, reports failure to the listener it was built with through
 * PluginManager.notifyFailure.
 */
package com.ss.android.auto.plugin;

final class PluginStartTask implements Runnable {
    private final PluginManager.PluginStartListener owner;
    private final int reqCode;

    PluginStartTask(PluginManager.PluginStartListener listener, int i) {
        this.owner = listener;
        this.reqCode = i;
    }

    @Override
    public final void run() {
        PluginManager.notifyFailure(this.owner);
    }
}
