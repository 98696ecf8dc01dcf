/*
 * Keeps the app-wide started-activity count in AppForegroundTracker's shared static fields and
 * drives splash-ad behaviour from it. When the count rises from zero, it tells the splash core the
 * app is in the foreground, unless the activity is a MainActivityBase. When the count drops to
 * zero, it tells the splash core the app is in the background, sets wasBackground and records
 * lastBackgroundTime. The next resume after that may start SplashAdActivity and then clears
 * wasBackground, so only that first resume can show the ad.
 */
package com.ss.android.article.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ss.adnroid.event.CustomEvent;
import com.ss.android.ad.splash.SplashAdData;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.base.feature.splash.SplashAdManager;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.message.sswo.SswoActivity;
import com.ss.android.newmedia.activity.MainActivityBase;

final class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  /**
   * The context used to reach the splash ad manager and core; it is never replaced after
   * construction.
   */
  final Application application;

  ForegroundLifecycleCallbacks(Application application) {
    this.application = application;
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  public void onActivityDestroyed(Activity activity) {
  }

  public void onActivityPaused(Activity activity) {
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  public void onActivityStarted(Activity activity) {
    // The check runs before the increment, so it sees the count as it was before this start. The
    // first visible activity therefore triggers onForeground, unless it is a MainActivityBase.
    if (AppForegroundTracker.startedCount == 0 && !(activity instanceof MainActivityBase)) {
      SplashAdManager.getSplashCore(application).onForeground();
    }
    AppForegroundTracker.startedCount++;
  }

  public void onActivityResumed(Activity activity) {
    // On large screens this returns before wasBackground is cleared, so the flag stays set until a
    // later resume on a smaller screen.
    if (OrientationUtils.isLargeScreen()) {
      return;
    }
    Activity foregroundActivity;
    if (AppForegroundTracker.wasBackground) {
      foregroundActivity = activity;
      int eligible;
      // The resumed activity qualifies if it is neither SplashAdActivity nor SswoActivity, and if
      // it is a MainActivityBase, only when isStatusInMain() is true. Excluding SplashAdActivity
      // keeps the splash screen from starting another copy of itself when it resumes.
      if ((foregroundActivity != null)
          && (!(foregroundActivity instanceof SplashAdActivity))
          && (!(foregroundActivity instanceof SswoActivity))
          && ((!(foregroundActivity instanceof MainActivityBase)) || (((MainActivityBase)
          foregroundActivity).isStatusInMain())))
        eligible = 1;
      else
        eligible = 0;

      if (eligible != 0) {
        int fromNotification;
        if ((foregroundActivity.getIntent() != null) &&
            (foregroundActivity.getIntent().getBooleanExtra("from_notification", false))) {
          fromNotification = 1;
        } else {
          fromNotification = 0;
        }
        int quickLaunch;
        if ((foregroundActivity.getIntent() != null) &&
            (foregroundActivity.getIntent().getBooleanExtra("quick_launch", false))) {
          quickLaunch = 1;
        } else {
          quickLaunch = 0;
        }
        SplashAdData localSplashAdData = SplashAdManager.getSplashManager(application);
        // The ad is shown only if neither the from_notification nor the quick_launch extra is true
        // and the manager exists and allows it.
        if ((fromNotification == 0) && (quickLaunch == 0) && (localSplashAdData != null) && localSplashAdData.canShowSplashAd()) {
          foregroundActivity.startActivity(new Intent(foregroundActivity, SplashAdActivity.class));
          new CustomEvent().obj_id("lifecycle_action_show_ad").report();
        }
      }
      // This is cleared whether or not an ad was shown, so later resumes in the same foreground
      // session skip the ad check.
      AppForegroundTracker.wasBackground = false;
    }
  }

  public void onActivityStopped(Activity activity) {
    // A stop with no matching start would push the count to -1. Clamping it to 0 makes that stop
    // count as going to the background.
    if (--AppForegroundTracker.startedCount < 0) {
      AppForegroundTracker.startedCount = 0;
    }
    if (AppForegroundTracker.startedCount == 0) {
      SplashAdManager.getSplashCore(application).onBackground();
      AppForegroundTracker.wasBackground = true;
      AppForegroundTracker.lastBackgroundTime = System.currentTimeMillis();
    }
  }
}
