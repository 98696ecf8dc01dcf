/*
 * Feeds the activity lifecycle into logging. On create it discards a stale app start time. On each
 * resume and pause it notifies EventLogger, only when the activity enables it, and also notifies
 * ActivityTracker. On resume it also reports the start duration while a start time is still set.
 */
package com.ss.android.baseframework.helper.applog;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.performance.ActivityTracker;
import com.ss.android.common.event.EventLogger;

public class AppLogHelper extends BaseHelper {
  public AppLogHelper(@NonNull BaseActivity baseActivity) {
    super(baseActivity);
  }

  @Override
  protected final void onAttach() {
    // A positive last save time means a save was recorded. It is reset to 0 after this check
    // either way, so the next activity created sees 0 unless it is saved again.
    if (AppLaunchTimer.getLastSaveTime() > 0L) {
      // Example: a save at 10000 ms and a create at 13500 ms differ by 3500, which is more than
      // 3000, so the start time becomes 0 and onResume will not report it.
      if (System.currentTimeMillis() - AppLaunchTimer.getLastSaveTime() > 3000L) {
        AppLaunchTimer.setAppStartTime(0L);
      }

      AppLaunchTimer.setLastSaveTime(0L);
    }

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (this.host.enableMobClick()) {
      EventLogger.onResume(this.host);
    }

    // The host must implement ActivityTracker.Trackable or this cast throws ClassCastException.
    ActivityTracker.onResume((ActivityTracker.Trackable) this.host);
    if (AppLaunchTimer.getAppStartTime() > 0L) {
      AppLaunchTimer.reportStartDuration(AppSettings2.getInstance(this.host).lastVersionCode.value, MainProcessApp.getCommonContext().getLaunchInfo());
    }

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    if (this.host.enableMobClick()) {
      EventLogger.onPause(this.host);
    }

    ActivityTracker.onPause(this.host);
  }
}
