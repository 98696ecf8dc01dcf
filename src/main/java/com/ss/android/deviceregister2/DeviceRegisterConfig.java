/*
 * Holds process-wide static settings for device registration: the register endpoint list, an
 * optional gate checked before registering, and two flags. getRegisterUrls prefers URLs given to
 * setCustomUrls and otherwise builds an HTTPS-then-HTTP pair from the host, while canRegister
 * defers to the checker when one is installed.
 */
package com.ss.android.deviceregister2;

import com.bytedance.common.utility.StringUtils;

public final class DeviceRegisterConfig {

    private static DeviceRegisterChecker checker;
    private static String host = "api.device.example";
    private static String[] customUrls;
    private static boolean checkEnabled = false;
    public static boolean enabled = false;

    public static interface DeviceRegisterChecker {
        boolean check();
    }

    public static void setChecker(DeviceRegisterChecker c) {
        checker = c;
    }

    public static String[] getRegisterUrls() {
        if (customUrls != null && customUrls.length > 0 && !StringUtils.isEmpty(customUrls[0])) {
            return customUrls;
        } else {
            return new String[]{
                    "https://" + host + "/service/2/device_register/",
                    "http://" + host + "/service/2/device_register/"
            };
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null, empty or first-blank array is ignored and the previous list stays, so custom URLs
     * cannot be cleared through this method; the array is stored by reference.
     */
    public static void setCustomUrls(String[] customUrl) {
        if (customUrl != null && customUrl.length > 0 && !StringUtils.isEmpty(customUrl[0])) {
            DeviceRegisterConfig.customUrls = customUrl;
        }
    }

    public static void setCheckEnabled(boolean enabled) {
        DeviceRegisterConfig.checkEnabled = enabled;
    }

    public static boolean isCheckEnabled() {
        return DeviceRegisterConfig.checkEnabled;
    }

    /**
     * With no checker installed, registration is always allowed.
     */
    public static boolean canRegister() {
        if (checker != null) {
            return checker.check();
        }
        return true;
    }
}
