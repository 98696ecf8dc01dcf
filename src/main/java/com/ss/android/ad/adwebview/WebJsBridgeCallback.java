/*
 * Host hook that lets the ad web view pass URLs to the app's SchemaRouter, using the context held
 * in the ad web view config.
 */
package com.ss.android.ad.adwebview;

import android.content.Context;

import com.ss.android.adwebview.AdWebViewManager;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.api.AdWebViewConfig;
import com.ss.android.auto.router.SchemaRouter;

/**
 * Opens the app's own sslocal pages that ad pages link to, through the app's router.
 */
final class WebJsBridgeCallback implements AdWebViewManager.HostHandler {

    @Override
    public boolean handleUrl(String url) {
        AdWebViewConfig config = AdWebViewServices.getConfig();
        Context context = config != null ? config.context : null;
        // Returns false, leaving the URL unhandled, when there is no config or context; otherwise
        // the router's own result.
        return context != null && SchemaRouter.open(context, url, null, null);
    }
}
