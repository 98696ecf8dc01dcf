/*
 * Default proxy factory that RefreshManager.initRefresh installs when none was set; both of its
 * factory methods throw a RuntimeException, so the app must configure working request and JSON
 * proxies.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.BaseRefreshFactory;

final class UnconfiguredProxies extends BaseRefreshFactory
{
    final RefreshManager manager;

    UnconfiguredProxies(RefreshManager refreshManager) {
        this.manager = refreshManager;
    }

    @Override
    public final RequestBuilder createToolbarProxy() {
        throw new RuntimeException("the app must implment HttpProxy");
    }

    @Override
    public final Serializer createFooterProxy() {
        throw new RuntimeException("the app must implment JsonProxy");
    }
}
