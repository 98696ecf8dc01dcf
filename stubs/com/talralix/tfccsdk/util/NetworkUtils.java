// Outside SDK (the finance H5 SDK's helpers, served by no registry): its NetworkUtils, telling
// whether a network is connected.
package com.talralix.tfccsdk.util;

import android.content.Context;

import com.bytedance.caijing.tfccsdk.utils.TfccNetUtils;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return TfccNetUtils.isNetworkAvailable(context);
    }
}
