// Outside SDK (the network library, served by no registry): its NetworkInitializer. init() hands
// the app's request hooks to HttpHooks, where RetrofitClient finds them. The Cronet engine is not
// available to this program: a Cronet provider is not used and requests go through OkHttp.
package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.HttpHooks;

public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    /** Not available: there is no Cronet engine here, so the provider is not used. */
    public static void setCronetProvider(Object provider) {
    }

    public static void init(Context context, Object app, HttpHooks.RequestParamsHook<?> paramsHook,
                            HttpHooks.RequestStatusHook<?> statusHook, Object commandListener) {
        HttpHooks.setRequestParamsHook(paramsHook);
        HttpHooks.setRequestStatusHook(statusHook);
    }
}
