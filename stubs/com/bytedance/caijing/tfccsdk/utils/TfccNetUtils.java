// Outside SDK (the finance H5 SDK's helpers, served by no registry): its TfccNetUtils: whether a
// network is connected, and the extra headers of the H5 page's requests (none here).
package com.bytedance.caijing.tfccsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public final class TfccNetUtils {
    private TfccNetUtils() {
    }

    @SuppressWarnings("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static Map<String, String> getHeaderParams(Context context) {
        return new HashMap<>();
    }
}
