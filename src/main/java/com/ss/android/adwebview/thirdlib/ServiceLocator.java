package com.ss.android.adwebview.thirdlib;

import android.support.annotation.NonNull;

import com.ss.android.adwebview.thirdlib.a.Appear360Handler;
import com.ss.android.adwebview.thirdlib.a.Appear360Header;
import com.ss.android.adwebview.thirdlib.a.ImageSubscriber;
import com.ss.android.adwebview.thirdlib.a.VisibilityCallback;

/**
 * 放置可由业务方定制的组件.
 */
public final class ServiceLocator {
    /**
     * Both providers are static and unsynchronized, so setters should run before the first getter
     * to avoid a default being built.
     */
    private static Appear360Handler httpProvider;
    private static Appear360Header resourceProvider;

    public static void setHttpProvider(Appear360Handler anHttpProvider) {
        httpProvider = anHttpProvider;
    }

    @NonNull
    public static Appear360Handler getHttpProvider() {
        // Lazily falls back to a default so the getter never returns null.
        if (httpProvider == null) {
            httpProvider = new ImageSubscriber();
        }

        return httpProvider;
    }

    public static void setResourceProvider(Appear360Header aResourceProvider) {
        resourceProvider = aResourceProvider;

    }

    @NonNull
    public static Appear360Header getResourceProvider() {
        if (resourceProvider == null) {
            // Default made on first access when no provider has been set.
            resourceProvider = new VisibilityCallback();
        }

        return resourceProvider;
    }
}
