// Outside SDK (common utility library, served by no registry): the callers' other name for TelephonyUtils.
package com.bytedance.common.utility.telephony;

import android.telephony.TelephonyManager;

import com.bytedance.common.utility.device.TelephonyUtils;

public final class TelephonyHelper {
    private TelephonyHelper() {
    }

    public static String getMobileNumber(TelephonyManager manager) {
        return TelephonyUtils.getPhoneNumber(manager);
    }
}
