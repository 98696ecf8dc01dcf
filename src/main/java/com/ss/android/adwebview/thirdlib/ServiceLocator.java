/*
 * Holds two replaceable process-wide services: a WxApiProvider and a ShareSdk. Each getter creates
 * a default, NullWxApiProvider or NoOpShareSdk, on first use when none has been set, so callers
 * never receive null. The fields are not synchronized.
 */
package com.ss.android.adwebview.thirdlib;

import android.support.annotation.NonNull;

import com.ss.android.adwebview.thirdlib.share.NoOpShareSdk;
import com.ss.android.adwebview.thirdlib.share.NullWxApiProvider;
import com.ss.android.adwebview.thirdlib.share.ShareSdk;
import com.ss.android.adwebview.thirdlib.share.WxApiProvider;

/**
 * 放置可由业务方定制的组件.
 */
public final class ServiceLocator {
    private static WxApiProvider httpProvider;
    private static ShareSdk resourceProvider;

    /**
     * Passing null resets the provider, so the next get call creates the default again.
     */
    public static void setHttpProvider(WxApiProvider anHttpProvider) {
        httpProvider = anHttpProvider;
    }

    @NonNull
    public static WxApiProvider getHttpProvider() {
        if (httpProvider == null) {
            httpProvider = new NullWxApiProvider();
        }

        return httpProvider;
    }

    /**
     * Like setHttpProvider, null makes the next get call install NoOpShareSdk.
     */
    public static void setResourceProvider(ShareSdk aResourceProvider) {
        resourceProvider = aResourceProvider;

    }

    @NonNull
    public static ShareSdk getResourceProvider() {
        if (resourceProvider == null) {
            resourceProvider = new NoOpShareSdk();
        }

        return resourceProvider;
    }
}
