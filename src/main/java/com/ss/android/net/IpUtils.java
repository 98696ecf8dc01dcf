/*
 * A static-only helper whose whole result is CJPayUtils.getIpAddress called with a null argument.
 */
package com.ss.android.net;

import com.android.ttcjpaysdk.cjutils.CJPayUtils;

/**
 * The device's own IPv4 address on its active network (for the dealer inquiry reports); "" when
 * it has none.
 */
public final class IpUtils {
    private IpUtils() {
    }

    public static String getIp() {
        return CJPayUtils.getIpAddress(null);
    }
}
