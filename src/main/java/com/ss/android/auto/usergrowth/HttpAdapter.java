/*
 * Bridges the user-growth SDK's network interface to the app's NetworkUtils2 helpers, and
 * UserGrowthManager registers an instance as the INetwork provider. GET lets any failure reach the
 * caller. Both POST forms catch every exception, print it, and return null.
 */
package com.ss.android.auto.usergrowth;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.usergrowth.data.common.intf.INetwork;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


final class HttpAdapter implements INetwork {
    final UserGrowthManager manager;

    HttpAdapter(UserGrowthManager userGrowthManager) {
        this.manager = userGrowthManager;
    }

    @Override // com.bytedance.usergrowth.data.common.intf.INetwork
    public final String get(long timeout, String url, boolean isForce, Map<String, String> deviceInformation) throws Exception {
        // Any exception from the helper propagates to the caller, unlike the two POST methods
        // below.
        return NetworkUtils2.executeGet(-1, url);
    }

    @Override // com.bytedance.usergrowth.data.common.intf.INetwork
    public final String post(String url, Map<String, String> data, boolean logTypeFlag) throws HttpResponseException {
        // Each map entry becomes one form pair, in the map's iteration order; a null map posts an
        // empty form rather than failing.
        List<NameValuePair> params = new ArrayList<>();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        try {
            return NetworkUtils2.executePost(-1, url, params);
        } catch (Exception e) {
            // Every exception is printed and mapped to a null result, so callers must treat null
            // as a failed request.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override // com.bytedance.usergrowth.data.common.intf.INetwork
    public final String post(String url, byte[] body, boolean logTypeFlag, boolean isScript, String contentType) throws HttpResponseException {
        String result = null;
        try {
            // The raw body is sent uncompressed with the caller's content type; both catch
            // branches below print the error and return null.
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
