// Outside SDK (the network library, served by no registry): its NetworkConfig, the state of the
// network library's config. This program runs without the server-sent config and without the
// Cronet engine, so the config is the default one: version "0", host and DNS type 0, Cronet and
// anti-fraud signing off.
package com.bytedance.ttnet.config;

import android.content.Context;

public final class NetworkConfig {
    private static volatile NetworkConfig sInstance;

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetworkConfig.class) {
                if (sInstance == null) {
                    sInstance = new NetworkConfig();
                }
            }
        }
        return sInstance;
    }

    public boolean isCronetEnabled() {
        return false;
    }

    public boolean isAntiFraudEnabled() {
        return false;
    }

    public static String getConfigVersion() {
        return "0";
    }

    public static int getHostType() {
        return 0;
    }

    public static int getDnsType() {
        return 0;
    }
}
