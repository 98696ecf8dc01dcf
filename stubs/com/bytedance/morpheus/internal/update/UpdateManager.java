// Outside SDK (the plug-in download and install service, served by no registry): stand-in of its UpdateManager, which would
// ask the plug-in server for updates. That service is not available to this program:
// checkUpdate asks nothing.
package com.bytedance.morpheus.internal.update;

public final class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Not available: no update check is made. */
    public void checkUpdate() {
    }
}
