// Outside SDK (the network library, served by no registry): its TtnetConfig, switches from the
// server-sent network config. This program has no server config of the network library
// (NetConfigManager fetches none), so response verification stays off.
package com.bytedance.ttnet.config;

public final class TtnetConfig {
    private TtnetConfig() {
    }

    public static boolean isResponseVerifyEnabled() {
        return false;
    }
}
