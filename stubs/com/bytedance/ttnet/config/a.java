// Outside SDK (the network library, served by no registry): its switches from the server-sent
// network config, under the short (obfuscated) names the callers use. This program has no
// server config of the network library (NetConfigManager fetches none), so they stay off.
package com.bytedance.ttnet.config;

public final class a {
    private static volatile boolean sH;
    private static volatile boolean sI;
    private static volatile boolean sJ;

    private a() {
    }

    public static boolean h() {
        return sH;
    }

    public static boolean i() {
        return sI;
    }

    public static boolean j() {
        return sJ;
    }
}
