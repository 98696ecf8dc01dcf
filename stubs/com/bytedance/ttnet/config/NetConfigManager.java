// Outside SDK (the network library, served by no registry): stand-in of its NetConfigManager,
// which would fetch the network config from the library's config server. That service is not
// available to this program: tryRefresh fetches nothing and the default config stays.
package com.bytedance.ttnet.config;

import android.content.Context;

public final class NetConfigManager {
    private static volatile NetConfigManager sInstance;

    private NetConfigManager() {
    }

    public static NetConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new NetConfigManager();
                }
            }
        }
        return sInstance;
    }

    /** Not available: there is no config server to ask. */
    public void tryRefresh(boolean force) {
    }
}
