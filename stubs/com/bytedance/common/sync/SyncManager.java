// Outside SDK (common utility library, served by no registry): stand-in of its SyncManager, which would
// sync the app's config with the library's config service. That service is not available to this
// program: sync() fetches nothing.
package com.bytedance.common.sync;

public final class SyncManager {
    private SyncManager() {
    }

    /** Not available: nothing is synced. */
    public static void sync() {
    }
}
