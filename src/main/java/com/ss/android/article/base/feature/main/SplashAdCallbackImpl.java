/*
 * Routes splash ad events back to BaseSplashActivity. A click opens the ad by schema or by web
 * URL, or posts go-main message 100; the end of the ad calls goMainActivity directly.
 */
package com.ss.android.article.base.feature.main;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.ad.splash.SplashAdCallback;
import com.ss.android.ad.splash.SplashAdInfo;

final class SplashAdCallbackImpl implements SplashAdCallback {
    final BaseSplashActivity splashActivity;

    SplashAdCallbackImpl(BaseSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public final void onSplashAdClick(@NonNull SplashAdInfo info) {
        String schema = info.getOpenUrl();
        int type = info.getOpenType();
        // An empty open URL skips the ad and posts code 100, which handleMsg turns into
        // goMainActivity.
        if (TextUtils.isEmpty(schema)) {
            this.splashActivity.mHandler.sendEmptyMessage(100);
            return;
        }
        // 1 opens a schema, 2 opens a web page, anything else goes straight to the main page
        if (type == 1) {
            this.splashActivity.openAdBySchema(info);
        } else if (type == 2) {
            this.splashActivity.openAdByWebUrl(info);
        } else if (type == 0) {
            this.splashActivity.mHandler.sendEmptyMessage(100);
        } else {
            this.splashActivity.mHandler.sendEmptyMessage(100);
        }
        // Set after every click with a non-empty URL, so the activity goes to the main page on its
        // next resume, whichever branch ran.
        this.splashActivity.mDirectlyGoMain = true;
    }

    @Override
    public final void onSplashAdEnd() {
        splashActivity.goMainActivity();
    }
}
