/*
 * Splash SDK callback for SplashAdActivity. It finishes the activity when the ad ends or is
 * clicked, and on a click it first opens the click target when one applies.
 */
package com.ss.android.article.base.feature.splash;

import android.support.annotation.NonNull;

import com.ss.android.ad.splash.SplashAdCallback;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.core.model.SplashAdShareInfo;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.SchemaRouter;

final class SplashAdListener implements SplashAdCallback {
    final SplashAdActivity owner;

    SplashAdListener(SplashAdActivity splashAdActivity) {
        owner = splashAdActivity;
    }

    @Override
    public void onSplashAdClick(@NonNull SplashAdInfo splashAdInfo) {
        String adUrl = splashAdInfo.getOpenUrl();
        int splashType = splashAdInfo.getOpenType();
        if (!StringUtils.isEmpty(adUrl)) {
            if (splashType == 1) {
                if (splashAdInfo != null)
                    SchemaRouter.open(owner, splashAdInfo.getOpenUrl(), null, null);
            } else if (splashType == 2) {
                if (splashAdInfo != null) {
                    AdInfo adInfo = new AdInfo(splashAdInfo.getAdId(), splashAdInfo.getLogExtra(), splashAdInfo.getOpenUrl(), splashAdInfo.getWebTitle()).setInterceptFlag(splashAdInfo.getInterceptFlag());
                    SplashAdShareInfo shareInfo = splashAdInfo.getShareInfo();
                    if (shareInfo != null) {
                        adInfo.setShareInfo(shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl(), shareInfo.getShareUrl());
                    }
                    AdStats.openAdInfo(owner, adInfo);
                }
            }
        }
        // Finishes in every click case, whether or not anything was opened.
        owner.finish();
    }

    @Override
    public void onSplashAdEnd() {
        owner.finish();
    }
}
