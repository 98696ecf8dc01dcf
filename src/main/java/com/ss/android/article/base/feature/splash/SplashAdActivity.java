package com.ss.android.article.base.feature.splash;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ss.android.ad.splash.SplashAdData;
import com.ss.android.ad.splash.SplashAdViewFactory;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.AnimTransActivity;

public class SplashAdActivity extends AnimTransActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad view is added to the R.id.zv container from this layout.
        setContentView(R.layout.wv);

        //to get the item view.
        SplashAdData splashCtrl = SplashAdManager.getSplashManager(getApplicationContext());
        SplashAdViewFactory splashView = splashCtrl.getSplashAdViewFactory();
        splashView.setSplashAdCallback(new SplashAdListener(this));
        ViewGroup wrapperView = splashView.createSplashAdView(getBaseContext());
        // When the factory gives no view there is no ad to show, so the activity closes at once.
        if (wrapperView != null) {
            ((ViewGroup) findViewById(R.id.zv)).addView(wrapperView);
        } else {
            finish();
        }
    }
}
