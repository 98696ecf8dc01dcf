/*
 * Supplies AdWebViewManager with its configuration when createConfig is called. App context, name,
 * version, version code and channel come from the AppConfig given at construction, and the ad
 * settings come from the AdWebViewConfig singleton. Host info, event reporting, downloads,
 * sharing, the IWXAPI source and dialogs are each served by a helper created with this factory.
 * Every call builds a fresh Config and fresh helpers.
 */
package com.ss.android.ad.adwebview;

import com.ss.android.ad.AdWebViewConfig;
import com.ss.android.adwebview.AdWebViewManager;
import com.ss.android.common.AppConfig;

final class AdWebApiFactory implements AdWebViewManager.ConfigProvider {
    final AppConfig appInfo;
    
    AdWebApiFactory(final AppConfig appInfo) {
        this.appInfo = appInfo;
    }
    
    @Override
    public final AdWebViewManager.Config createConfig() {
        return new AdWebViewManager.Config(new com.ss.android.adwebview.base.api.AdWebViewConfig.Builder().setContext(this.appInfo.getContext())
                .setAid("1225").setAppName(this.appInfo.getAppName()).setAppVersion(this.appInfo.getVersion())
                .setVersionCode(String.valueOf(this.appInfo.getVersionCode())).setChannel(this.appInfo.getChannel()).build(),
                new WebHostInfoProvider(this), new WebEventReporter(this),
                new WebDownloadHandler(this), AdWebViewConfig.getInstance().adConfig)
                .setShareCallback(new WebShareCallback(this)).setWxApiProvider(new WxApiProvider(this))
                .setDialogProvider(new AdDialogFactory(this));
    }
}
