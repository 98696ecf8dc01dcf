/*
 * Entry screen that asks for privacy consent before the app moves on. When isFirstLaunch holds, it
 * builds the privacy dialog and shows it once the window is attached. The dialog's buttons send
 * key codes -1 and -2, which reach handleDialogKey. Granting consent stores a flag, runs the
 * application's onCreate and moves on; declining finishes. Otherwise it goes straight on to the
 * ads activity, if an ads intent arrived, or to the splash screen.
 */
package com.ss.android.auto.policy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.article.common.monitor.AppLaunchMonitor;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.article.base.feature.app.schema.SingleTaskAdsAppActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.AppSingletonHelper;

public class AutoPrivacyActivity extends BaseActivity {
    PrivacyDialog privacyDialog;
    Intent adsIntent;
    
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AppLaunchMonitor.markProcessStart();
        if (getIntent() != null) {
            adsIntent = getIntent().getParcelableExtra("ads_app_intent_bundle");
        }
        AppLaunchMonitor.markAttachBase();
        
        AppSingletonHelper.getInstance();
        if (AppSingletonHelper.isFirstLaunch(this)) {
            AppLaunchMonitor.markFrameworkReady();
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnKeyListener(new PrivacyKeyListener(this));
            privacyDialog.showCloseButton();
        } else {
            AppLaunchMonitor.markFrameworkReady();
            launchNext();
        }
        AppLaunchMonitor.markAppCreate();
    }
    
    final boolean handleDialogKey(int keyCode) {
        // The positive button sends -1 and the close image sends -2. Every key, back included, is
        // consumed because true is returned.
        if (keyCode == -1) {
            if (getApplication() == null) {
                finish();
                return true;
            }
            
            if (privacyDialog != null) {
                privacyDialog.dismiss();
            }
            
            AppSingletonHelper.getInstance();
            LocalSettings.getInstance(this, "app_setting").putBoolean("key_privacy_granted", true);
            // The application's onCreate is called by hand here, after the consent flag is stored.
            getApplication().onCreate();
            launchNext();
        } else if (keyCode == -2) {
            finish();
        }
        return true;
    }
    
    private void launchNext() {
        Intent intent;
        AppLaunchMonitor.markActivityCreate();
        // The received ads intent is passed on intact under the same extra key.
        if (adsIntent != null) {
            intent = new Intent(this, SingleTaskAdsAppActivity.class);
            intent.putExtra("ads_app_intent_bundle", adsIntent);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        // From Lollipop on, the next activity starts before this one finishes; older versions
        // finish first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent);
            finish();
        } else {
            finish();
            startActivity(intent);
        }
        AppLaunchMonitor.markViewCreated();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Showing waits for window attachment; the dialog exists only when it was built in
        // onCreate.
        if (privacyDialog != null) {
            privacyDialog.show();
            AppSingletonHelper.getInstance();
        }

    }
}
