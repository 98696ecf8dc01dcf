// Outside SDK (common utility library, served by no registry): the callers' other name for CpHelper.
package com.bytedance.common.cp;

public final class CpUtils {
    private CpUtils() {
    }

    public static String getCp() {
        return CpHelper.getCp();
    }
}
