// Outside SDK (common utility library, served by no registry): its TelephonyUtils, reading the
// phone number of the SIM where the app may.
package com.bytedance.common.utility.device;

import android.telephony.TelephonyManager;

public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    /** The line 1 number, or null when there is none or the app may not read it. */
    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
