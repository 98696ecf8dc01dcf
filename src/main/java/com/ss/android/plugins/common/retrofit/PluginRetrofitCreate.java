/*
 * Builds Retrofit service proxies for plugin code by forwarding to RetrofitFactory, with or
 * without an explicit URL prefix.
 */
package com.ss.android.plugins.common.retrofit;

import com.ss.android.retrofit.RetrofitFactory;

public class PluginRetrofitCreate {

    public static <S> S createRxAutoService(final String urlPrefix, final Class<S> serviceClass) {
        return RetrofitFactory.createService(urlPrefix,serviceClass);
    }

    /**
     * Synchronized on the class, so concurrent calls to this overload run one at a time. The
     * prefix overload takes no lock.
     */
    public static synchronized <S> S createRxAutoService(final Class<S> serviceClass) {
            return RetrofitFactory.createService(serviceClass);
    }
}
