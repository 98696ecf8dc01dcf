// Outside SDK (the plug-in download and install service, served by no registry): stand-in of its ServerPluginConfigManager,
// the plug-in server's config (whether download progress is shown; the plug-ins to fetch ahead).
// That service is not available to this program: progress is off and nothing is fetched ahead.
package com.bytedance.morpheus.mira.http;

public final class ServerPluginConfigManager {
    public static volatile boolean sEnableDownloadPluginProgress;
    private static final ServerPluginConfigManager INSTANCE = new ServerPluginConfigManager();

    private ServerPluginConfigManager() {
    }

    public static ServerPluginConfigManager getInstance() {
        return INSTANCE;
    }

    /** Not available: nothing is fetched. */
    public void tryPreDownloadPlugins() {
    }
}
