/*
 * Holds one static listener of each kind, through which BaseActivity reports context availability,
 * resume and pause, background changes and activity results. Each setter replaces the previous
 * listener, and null clears the slot. BaseActivity reads a slot at the moment of each lifecycle
 * call, so a listener set later only sees events from then on.
 */
package com.ss.android.common.performance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityCallbacks {
    public static int startCount;
    /**
     * BaseActivity increments this in onCreate and decrements it in onDestroy, so it counts
     * instances created and not yet destroyed.
     */
    public static int createCount;
    private static ContextListener contextListener;
    private static LifecycleListener lifecycleListener;
    private static ResultListener resultListener;
    private static BackgroundListener backgroundListener;

    private static ResumeListener resumeListener;

    public interface ResumeListener {
        void onResumed();
    }

    public static void setResumeListener(ResumeListener resumeListener) {
        ActivityCallbacks.resumeListener = resumeListener;
    }

    public interface ContextListener {
        /**
         * BaseActivity calls this from onCreate after super.onCreate, unless that activity's
         * enableInitHook returns false.
         */
        void onContextAvailable(Context context);
    }

    public static void setContextListener(ContextListener contextListener) {
        ActivityCallbacks.contextListener = contextListener;
    }

    public static ContextListener getContextListener() {
        return contextListener;
    }

    public interface LifecycleListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public static void setLifecycleListener(LifecycleListener lifecycleListener) {
        ActivityCallbacks.lifecycleListener = lifecycleListener;
    }

    public static LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public interface ResultListener {
        /**
         * Returning true consumes the result, so BaseActivity skips super.onActivityResult.
         */
        boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public static void setResultListener(ResultListener resultListener) {
        ActivityCallbacks.resultListener = resultListener;
    }

    public static ResultListener getResultListener() {
        return resultListener;
    }

    public interface IntListener {
        void onIntEvent(int param);
    }

    public interface BackgroundListener {
        /**
         * BaseActivity passes false when the shared started-activity count leaves zero and true
         * when it drops back to zero.
         */
        void onBackgroundChanged(boolean isBg);
    }

    public static void setBackgroundListener(BackgroundListener backgroundListener) {
        ActivityCallbacks.backgroundListener = backgroundListener;
    }

    public static BackgroundListener getBackgroundListener() {
        return backgroundListener;
    }

    public static ResumeListener getResumeListener() {
        return resumeListener;
    }
}
