/*
 * Main-thread step that ends the prompter's current timer and then shows FeedbackDialog on the
 * captured activity. If the activity is finishing it does nothing. If it is a SplashActivity whose
 * video controller is full screen, it reschedules after appOpenTime instead.
 */
package com.ss.android.auto.feedback;

import android.app.Activity;

import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.newmedia.config.app.remote.RatingPopupConfig;

final class PromptRunnable implements Runnable {
    final PromptTimerTask task;
    final Activity activity;

    PromptRunnable(PromptTimerTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cancelling first means no further firings arrive from this timer, and a later schedule
        // call starts a fresh one.
        if (task.manager.timer != null) {
            task.manager.timer.cancel();
            task.manager.timer = null;
        }

        // The activity may have begun finishing between the timer's post and this run, so it is
        // checked again here.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof SplashActivity) {
                SplashActivity splashActivity = (SplashActivity) this.activity;
                FeedVideoControl videoControl = splashActivity.getTTVideoController();
                // While the splash controller's video is full screen, the prompt is pushed back by
                // appOpenTime.
                if (videoControl != null && videoControl.isFullscreen()) {
                    RatingPopupConfig config = RatingPopupConfig.getInstance();
                    task.manager.schedule(config.appOpenTime);
                    return;
                }
            }

            (new FeedbackDialog(activity, new FeedbackPreferences(activity))).show();
        }
    }
}
