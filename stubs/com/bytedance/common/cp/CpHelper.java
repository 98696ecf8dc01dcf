// Outside SDK (common utility library, served by no registry): its client parameter "cp" that feed
// requests carry: here the current time in seconds, in hexadecimal.
package com.bytedance.common.cp;

public final class CpHelper {
    private CpHelper() {
    }

    public static String getCp() {
        return Long.toHexString(System.currentTimeMillis() / 1000L);
    }
}
