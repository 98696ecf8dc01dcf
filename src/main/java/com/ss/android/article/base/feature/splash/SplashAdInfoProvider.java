/*
 * Supplies the splash SDK with tracking ids. getTrackInfo builds a new SplashTrackInfo on each
 * call from the AppLog device and install ids and the open UDID from SplashAdManager.getOpenUdid.
 */
package com.ss.android.article.base.feature.splash;

import com.ss.android.ad.splash.SplashInfoSupplier;
import com.ss.android.ad.splash.track.SplashTrackInfo;
import com.ss.android.common.applog.AppLog;

final class SplashAdInfoProvider implements SplashInfoSupplier {

    @Override
    public SplashTrackInfo getTrackInfo() {
        SplashTrackInfo.Builder builder = new SplashTrackInfo.Builder();
        builder.setDeviceId(AppLog.getDeviceId()).setInstallId(AppLog.getInstallId()).setOpenUdid(SplashAdManager.getOpenUdid());
        return new SplashTrackInfo(builder);
    }
}
