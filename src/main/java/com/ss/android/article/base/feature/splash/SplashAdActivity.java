/*
 * Full-screen host for a splash ad. onCreate asks the splash SDK's view factory for an ad view and
 * registers a SplashAdListener that finishes this activity on click or end. It then adds the view
 * to its container, or finishes at once when no view is produced. checkSplashAd starts this
 * activity only when the app is coming back from background and the splash data allows an ad.
 */
package com.ss.android.article.base.feature.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ss.android.ad.splash.SplashAdData;
import com.ss.android.ad.splash.SplashAdViewFactory;
import com.ss.android.article.base.AppForegroundTracker;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.AnimTransActivity;

public class SplashAdActivity extends AnimTransActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wv);

        //to get the item view.
        SplashAdData splashCtrl = SplashAdManager.getSplashManager(getApplicationContext());
        SplashAdViewFactory splashView = splashCtrl.getSplashAdViewFactory();
        splashView.setSplashAdCallback(new SplashAdListener(this));
        ViewGroup wrapperView = splashView.createSplashAdView(getBaseContext());
        if (wrapperView != null) {
            ((ViewGroup) findViewById(R.id.zv)).addView(wrapperView);
        } else {
            // With no ad view there is nothing to show, so the activity closes immediately.
            finish();
        }
    }

    /**
     * Shows the splash ad over activity when the app has just come back from the background and
     * no other screen is being opened from it (skip).
     */
    public static void checkSplashAd(Activity activity, boolean skip) {
        // Does nothing when skip is true, when the activity is null, or when the app was not in
        // background.
        if (skip || activity == null || !AppForegroundTracker.wasBackground) {
            return;
        }
        SplashAdData splashAdData = SplashAdManager.getSplashManager(activity.getApplicationContext());
        if (splashAdData != null && splashAdData.canShowSplashAd()) {
            // The background flag is cleared before the launch, so further calls start nothing
            // until the flag is set to true again.
            AppForegroundTracker.wasBackground = false;
            activity.startActivity(new Intent(activity, SplashAdActivity.class));
        }
    }
}
