/*
 * Timer task that runs on the Timer's background thread and finds the top activity. It posts
 * PromptRunnable to the main handler when that activity is a SplashActivity or
 * ConcernDetailActivity, and for any other live activity it retries after appOpenTime seconds.
 */
package com.ss.android.auto.feedback;

import android.app.Activity;

import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.newmedia.config.app.remote.RatingPopupConfig;

import java.util.TimerTask;

final class PromptTimerTask extends TimerTask {
    final FeedbackPrompter manager;

    PromptTimerTask(FeedbackPrompter manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        // With no activity stack, or no live top activity, the task ends without rescheduling, so
        // no prompt follows until something calls schedule again.
        if (ActivityNavigator.getActivityStack() == null) {
            return;
        }
        Activity activity = ActivityNavigator.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if ((activity instanceof SplashActivity) || (activity instanceof ConcernDetailActivity)) {
            this.manager.mainHandler.post(new PromptRunnable(this, activity));
            return;
        }

        RatingPopupConfig config = RatingPopupConfig.getInstance();
        this.manager.schedule(config.appOpenTime);
    }
}
