package com.ss.android.auto.usergrowth;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.usergrowth.data.common.intf.HttpResponseException;
import com.bytedance.usergrowth.data.common.intf.NetworkService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;

/**
 * Sends SDK POST requests through the app's HTTP utility with no compression.
 */
final class HttpAdapter implements NetworkService {
    final UserGrowthManager manager;

    HttpAdapter(UserGrowthManager userGrowthManager) {
        this.manager = userGrowthManager;
    }

    @Override // com.bytedance.usergrowth.data.common.intf.NetworkService
    public final String post(String url, byte[] body, String contentType) throws HttpResponseException {
        String result = null;
        // Every failure is logged and returns null, so callers get null instead of
        // HttpResponseException.
        try {
            return NetworkUtils2.executePost(-1, url, body, NetworkUtils.CompressType.NONE, contentType);
        } catch (CommonHttpException e) {
            ThrowableExtension.printStackTrace(e);
            return result;
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
            return result;
        }
    }
}
