/*
 * Launch activity built on MainActivity. At creation it reports whether notifications are enabled
 * and whether location permissions are granted. Before moving to the main screen it lets a launch
 * interceptor take over. On destroy it releases the feedback prompter and notifies the push
 * client. It also clears cached feed items when a timestamp event arrives.
 */
package com.ss.android.auto.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.event.TimestampEvent;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.auto.feedback.FeedbackPrompter;
import com.ss.android.auto.helper.AppLaunchInterceptor;
import com.ss.android.event.EventSystem;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.pushmanager.client.PushClientHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends MainActivity {
  private static Set<WeakReference<SplashActivity>> sMainActivitySet = new HashSet<>();
    private WeakReference<SplashActivity> mActRef = new WeakReference<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reporting runs before super.onCreate, and any error it throws is swallowed so that
        // reporting can never stop startup.
        try {
            reportSwitchStatus();
        } catch (Throwable e) {
        }
        super.onCreate(savedInstanceState);
    }

    @Override
  public void goMainActivity() {
      // If the interceptor takes the launch, this activity finishes and never opens the main
      // screen.
      if (AppLaunchInterceptor.interceptLaunch(this)) {
          finish();
          return;
      }
    // The main screen opens only when this activity has not already jumped and is still alive,
    // which prevents a double navigation.
    if (!this.mJumped && this.mAlive) {
      super.goMainActivity();
      return;
    }
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // The prompter instance may be null, so release is called only when one exists.
      FeedbackPrompter feedbackPrompter = FeedbackPrompter.getInstance();
      if (feedbackPrompter != null) {
          feedbackPrompter.release();
      }


      PushClientHelper.onActivityDestroyed(getApplicationContext());
  }

    @Override
    public String getPageId() {
        // Returns null once the main state is showing, and "page_first_screen" otherwise.
        return isStatusInMain() ? null : "page_first_screen";
    }

    @Subscriber
    public void handleFeedVideoClearEvent(TimestampEvent event) {
        try {
            // Feed items are cleared by the event's timestamp; errors are printed and not
            // rethrown, so the subscriber never fails.
            FeedDataCache.getInstance().clearFeedItems(event.timestamp);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void reportSwitchStatus() {
        HashMap<String, Object> extras = new HashMap<>();
        // push_switch reports 1 when the app's notifications are enabled and 0 otherwise.
        extras.put("switch_status", android.support.v4.app.NotificationManagerCompat.from(this).areNotificationsEnabled() ? 1 : 0);
        new EventSystem().event_id("push_switch").event_extra(extras).report();

        extras = new HashMap<String, Object>();
        // location_switch reports 1 only when both fine and coarse location are granted; if only
        // one is granted it reports 0.
        boolean ret = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        extras.put("switch_status", ret ? 1 : 0);
        new EventSystem().event_id("location_switch").event_extra(extras).report();
    }

}
