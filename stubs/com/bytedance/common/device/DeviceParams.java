// Outside SDK (common utility library, served by no registry): its DeviceParams, the extra device
// parameter of feed requests; this program has none to add, so it is empty.
package com.bytedance.common.device;

public final class DeviceParams {
    private DeviceParams() {
    }

    public static String get() {
        return "";
    }
}
