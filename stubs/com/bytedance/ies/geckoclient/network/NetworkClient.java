// Outside SDK (the offline resource updater, served by no registry): its NetworkClient, the one
// INetwork the updater uses: the app's own, or OkHttpImpl.
package com.bytedance.ies.geckoclient.network;

public final class NetworkClient {
    private static volatile INetwork sNetwork;

    private NetworkClient() {
    }

    public static void init(INetwork network) {
        sNetwork = network;
    }

    public static void initWithDefault() {
        sNetwork = new OkHttpImpl();
    }

    public static INetwork get() {
        if (sNetwork == null) {
            initWithDefault();
        }
        return sNetwork;
    }
}
