/*
 * Keeps one lazily created instance that tracks the currently resumed activity through onResume
 * and onPause, and whether a feedback check is waiting. checkFeedback runs the check at once when
 * an activity is in front; otherwise the pending flag makes the next onResume run it. The prompted
 * flag is separate state that callers read and set around showing the prompt.
 */
package com.ss.android.newmedia.feedback;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.ss.android.newmedia.helper.FeedbackPromptHelper;

import java.lang.ref.WeakReference;

/**
 * Process-wide feedback prompt state: a requested check runs on the activity in front (now, or at
 * its next resume), and the prompt is shown at most once until it is reset.
 */
public final class FeedBackGlobalSetting {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FeedBackGlobalSetting sInstance;

    private FeedbackPromptHelper promptHelper;
    /**
     * Weak, so a destroyed activity is not kept alive; get() may return null once it is collected.
     */
    private WeakReference<Activity> resumedActivity;
    private boolean checkPending;
    private boolean feedbackPrompted;

    private FeedBackGlobalSetting() {
    }

    public static FeedBackGlobalSetting getInstance() {
        if (sInstance == null) {
            synchronized (FeedBackGlobalSetting.class) {
                if (sInstance == null) {
                    sInstance = new FeedBackGlobalSetting();
                }
            }
        }
        return sInstance;
    }

    public void onResume(LifecycleOwner owner) {
        if (!(owner instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) owner;
        resumedActivity = new WeakReference<>(activity);
        if (checkPending) {
            runCheck(activity);
        }
    }

    public void onPause(LifecycleOwner owner) {
        Activity current = resumedActivity != null ? resumedActivity.get() : null;
        // This is an identity check. If A resumes, then B resumes, then A pauses, B stays tracked,
        // because only a pause from the tracked activity clears it.
        if (current == owner) {
            resumedActivity = null;
        }
    }

    /** Asks the server for new feedback replies once an activity is in front. */
    public void checkFeedback() {
        checkPending = true;
        Activity activity = resumedActivity != null ? resumedActivity.get() : null;
        if (activity != null) {
            runCheck(activity);
        }
    }

    private void runCheck(Activity activity) {
        // Cleared first, so one request leads to one check and a later resume does not repeat it.
        checkPending = false;
        if (promptHelper == null) {
            // Built with the first activity seen and reused until onAppExit drops it. Each call
            // still passes the current activity.
            promptHelper = new FeedbackPromptHelper(activity);
        }
        promptHelper.maybeShowFeedback(activity);
    }

    public boolean shouldPromptFeedback() {
        return !feedbackPrompted;
    }

    public void setFeedbackPrompted(boolean prompted) {
        this.feedbackPrompted = prompted;
    }

    public void resetFeedbackPrompt() {
        this.feedbackPrompted = false;
    }

    /** The app is exiting: the helper, the activity in front and a pending check are dropped. */
    public void onAppExit() {
        promptHelper = null;
        resumedActivity = null;
        checkPending = false;
    }
}
