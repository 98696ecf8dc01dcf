/*
 * Installs an AdWebApiFactory built from the given AppConfig as the AdWebViewManager config
 * provider. It then registers a WebJsBridgeCallback as the handler for the single host "ad".
 */
package com.ss.android.ad.adwebview;

import com.ss.android.adwebview.AdWebViewManager;
import com.ss.android.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class AdWebViewInitializer {

    public static void initWebViewFactory(final AppConfig appConfig) {
        AdWebViewManager.getInstance().setConfigProvider(new AdWebApiFactory(appConfig));
        List<String> hostList = new ArrayList<>();
        hostList.add("ad");
        AdWebViewManager.registerHostHandler(hostList, new WebJsBridgeCallback());
    }
}
