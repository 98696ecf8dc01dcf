/*
 * Times the main activity's lifecycle and the whole launch up to the main screen, and reports each
 * duration through MonitorUtils or MonitorAuto. Timestamps from onCreate and onResume are kept in
 * instance fields. Start times and flags about hot start, first start, dialogs and ads are read
 * from, and partly reset in, the shared MonitorVariables and StartupMonitor. Each report is
 * filtered by a time window so unset or stale start times produce no metric, and its key is picked
 * by hot, first or ordinary cold start.
 */
package com.bytedance.article.common.stat;

import com.bytedance.article.common.monitor.MonitorAuto;
import com.bytedance.article.common.monitor.MonitorVariables;
import com.ss.android.utils.thread.LaunchTimer;

class ArticleMainMonitor {
  private long mOnCreateBeginTime;
  private long mOnCreateEndTime;
  private long mOnResumeBeginTime;

  void on_ArticleMainActivity_onResume_End() {
    // Reports the time since the ad skip click only when both a click time and the skip flag are
    // set; both are then cleared whether or not anything was reported.
    if ((MonitorVariables.getClickSkipTime() > 0L) && (MonitorVariables.getIsClickSkipToMain())) {
      long now = System.currentTimeMillis();
      MonitorUtils.onTimer("clickAdToMainTime", now - MonitorVariables.getClickSkipTime());
    }
    MonitorVariables.setClickSkipTime(0L);
    MonitorVariables.setIsClickSkipToMain(false);
    uploadStartTime();
    // Set after uploadStartTime, so the hot-start check in that method sees the value left by an
    // earlier call.
    MonitorVariables.setIsHasStartMain(true);
  }

  private void uploadStartTime() {
    long now = System.currentTimeMillis();
    StartupMonitor.saveOld();
    // Launch times are reported only for a direct-to-main launch with no ad, the app-start flag
    // set and no dialog shown; otherwise none of the flags below are reset either.
    if ((MonitorVariables.getIsDirestToMain()) && (!MonitorVariables.getHasShowAD())) {
      if ((MonitorVariables.getIsAppStart()) && (!MonitorVariables.getIsShowDialog())) {
        if (MonitorVariables.getIsHotStart()) {
          long hotStartTime = MonitorVariables.getHotStartTime();
          if ((MonitorVariables.getIsHasStartMain()) && (MonitorVariables.getIsDirestToMain())
              && (hotStartTime > 0L) && (now > hotStartTime)) {
            long duration = now - hotStartTime;
            // Hot starts count only under 5 s, e.g. start 1000 and now 4500 give 3500 ms.
            if (duration < 5000L)
              MonitorUtils.onTimer("hotApplicationToMain", duration);
          }
        } else {
          long mainApplicationStartTime = MonitorVariables.getMainApplicationStartTime();
          if ((mainApplicationStartTime > 0L) && (now > mainApplicationStartTime)) {
            long duration = now - mainApplicationStartTime;
            // Cold starts count under 10 s; the else binds to the first-start check, so 10 s or
            // more reports nothing.
            if (duration < 10000L)
              if (MonitorVariables.getIsFirstStart()) {
                MonitorUtils.onTimer("firstApplicationToMain", duration);
              }
              else{
                MonitorUtils.onTimer("applicationToMain", duration);
            }
          }
        }
        // Clears the shared launch state so a later resume in the same process cannot report this
        // launch again.
        MonitorVariables.setIsHotStart(false);
        MonitorVariables.setIsShowDialog(false);
        MonitorVariables.setHotStartTime(0L);
        MonitorVariables.setMainApplicationStartTime(0L);
        MonitorVariables.setIsDirestToMain(false);
        MonitorVariables.setHasShowAD(false);
        MonitorVariables.setSplashDelayTime(0L);
      }
    }
  }

  public void on_MainActivity_onCreate_begin() {
    this.mOnCreateBeginTime = System.currentTimeMillis();
    MonitorVariables.setOnCreateBeginTime(this.mOnCreateBeginTime);
    if (!MonitorVariables.getHasShowAD()) {
      if (MonitorVariables.getIsShowDialog()) {
        return;
      }
      // Gap from the splash's resume end to this onCreate, e.g. 1300 minus 1000 gives 300 ms;
      // skipped after an ad or dialog, or when the gap is not between 0 and 10 s.
      long duration = this.mOnCreateBeginTime - SplashMonitor.mSplashOnResumeEndTime;
      if ((duration > 0L) && (duration < 10000L))
        MonitorUtils.onTimer(getSplashOnResumeEndToMainOnCreateDurationKey(), duration);
    }
  }

  public void on_MainActivity_onCreate_end() {
    this.mOnCreateEndTime = System.currentTimeMillis();
  }

  public void on_MainActivity_onResume_begin() {
    this.mOnResumeBeginTime = System.currentTimeMillis();
  }

  public void on_MainActivity_onResume_end() {
    long now = System.currentTimeMillis();
    if (!checkValid(now)) {
      return;
    }
    // With onCreate begin 100, end 160, onResume begin 170 and now 200, the three phases are 60,
    // 10 and 30 ms; each is reported only when positive.
    long onCreateDuration = this.mOnCreateEndTime - this.mOnCreateBeginTime;
    long createToResumeDuration = this.mOnResumeBeginTime - this.mOnCreateEndTime;
    long onResumeDuration = now - this.mOnResumeBeginTime;
    if (onCreateDuration > 0L)
      MonitorUtils.onTimer(getMainOnCreateDurationKey(), onCreateDuration);
    if (createToResumeDuration > 0L)
      MonitorUtils.onTimer(getMainOnCreateToOnResumeDurationKey(), createToResumeDuration);
    if (onResumeDuration <= 0L)
        return;
    MonitorUtils.onTimer(getMainOnResumeDurationKey(), onResumeDuration);
  }

  public void on_MainActivity_onFirstScreen() {
    long now = System.currentTimeMillis();
    if (!checkValid(now)) {
      return;
    }
    // Measured from StartupMonitor's application start time, and only for non-hot starts.
    long duration = now - StartupMonitor.getMainApplicationStartTime();
    if ((duration > 0L) && (!StartupMonitor.getIsHotStart())) {
      String str = MonitorVariables.getIsFirstStart() ? "firstApplicationToMainShow" : "applicationToMainShow";
      MonitorAuto.monitorDuration(str, "duration", duration);
    }
  }

  public void on_MainActivity_onNewPageFirstScreen() {
    long now = System.currentTimeMillis();
    if (!checkValid(now)) {
      return;
    }
    long duration = now - StartupMonitor.getMainApplicationStartTime();
    if ((duration > 0L) && (!StartupMonitor.getIsHotStart()) && (!MonitorVariables.getHasShowAD())) {
      String str = MonitorVariables.getIsFirstStart() ? "newPageFirstApplicationToMainShow"
          : "newPageApplicationToMainShow";
      MonitorAuto.monitorDuration(str, "duration", duration);
      LaunchTimer.logDuration(str, duration);
    } else if ((StartupMonitor.getIsHotStart()) && (!MonitorVariables.getHasShowAD())) {
      long hotDuration = now - MonitorVariables.getsNewPageHotAppStartTime();
      if (hotDuration > 0L) {
        MonitorAuto.monitorDuration("newPageHotApplicationToMainShow", "duration", hotDuration);
        LaunchTimer.logDuration("newPageHotApplicationToMainShow", hotDuration);
      }
    }
  }

  /**
   * Accepts a time within 10 s of a hot start or 20 s of a cold start; returns false when the
   * relevant start time is not set.
   */
  private boolean checkValid(long now) {
    if (StartupMonitor.getIsHotStart()) {
      if (StartupMonitor.getHotStartTime() > 0L) {
        long elapsed = now - StartupMonitor.getHotStartTime();
        return elapsed < 10000L;
      }
    } else if (StartupMonitor.getMainApplicationStartTime() > 0L) {
      long elapsed = now - StartupMonitor.getMainApplicationStartTime();
      return elapsed < 20000L;
    }
    return false;
  }

  /**
   * All four key helpers use one order: hot start wins over first start, and anything else gets
   * the cold key.
   */
  private String getSplashOnResumeEndToMainOnCreateDurationKey() {
    if (StartupMonitor.getIsHotStart()) {
      return "splashOnResumeToMainOnCreate_hot";
    }
    if (MonitorVariables.getIsFirstStart()) {
      return "splashOnResumeToMainOnCreate_first";
    }
    return "splashOnResumeToMainOnCreate_cold";
  }

  private String getMainOnCreateToOnResumeDurationKey() {
    if (StartupMonitor.getIsHotStart()) {
      return "mainOnCreateToOnResume_hot";
    }
    if (MonitorVariables.getIsFirstStart()) {
      return "mainOnCreateToOnResume_first";
    }
    return "mainOnCreateToOnResume_cold";
  }

  private String getMainOnCreateDurationKey() {
    if (StartupMonitor.getIsHotStart()) {
      return "mainOnCreate_hot";
    }
    if (MonitorVariables.getIsFirstStart()) {
      return "mainOnCreate_first";
    }
    return "mainOnCreate_cold";
  }

  private String getMainOnResumeDurationKey() {
    if (StartupMonitor.getIsHotStart()) {
      return "mainOnResume_hot";
    }
    if (MonitorVariables.getIsFirstStart()) {
      return "mainOnResume_first";
    }
    return "mainOnResume_cold";
  }
}
