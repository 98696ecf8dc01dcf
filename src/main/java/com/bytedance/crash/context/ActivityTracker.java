/*
 * Records which activity was last created, started, resumed, paused, stopped and destroyed, with
 * the wall-clock time of each, by writing straight into a shared LifecycleState as the system
 * delivers activity lifecycle callbacks. Created activities are kept in two parallel lists, names
 * and times, and a destroy event takes an entry back out of both. Destroyed activities are
 * appended to their own pair of lists and never removed.
 */
package com.bytedance.crash.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared state that every callback writes into; each activity is identified by its fully
     * qualified class name.
     */
    final LifecycleState context;

    ActivityTracker(LifecycleState lifecycleState) {
        this.context = lifecycleState;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        context.lastPausedActivity = activity.getClass().getName();
        context.lastPausedTime = System.currentTimeMillis();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.context.lastCreatedActivity = activity.getClass().getName();
        this.context.lastCreatedTime = System.currentTimeMillis();
        // The name and time are added at the same position, so index i in createdActivities always
        // matches index i in createdTimes.
        this.context.createdActivities.add(this.context.lastCreatedActivity);
        this.context.createdTimes.add(this.context.lastCreatedTime);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        context.lastStartedActivity = activity.getClass().getName();
        context.lastStartedTime = System.currentTimeMillis();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        context.lastResumedActivity = activity.getClass().getName();
        context.lastResumedTime = System.currentTimeMillis();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        context.lastStoppedActivity = activity.getClass().getName();
        context.lastStoppedTime = System.currentTimeMillis();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        // Drop the activity from the list of live ones, then record its destruction
        int idx = this.context.createdActivities.indexOf(name);
        // indexOf returns the first match, so with created names [A, B, A], destroying A removes
        // index 0 and leaves [B, A]; removing the same index from both lists keeps them aligned,
        // and an activity that was never recorded is skipped.
        if (idx >= 0 && idx < this.context.createdActivities.size()) {
            this.context.createdActivities.remove(idx);
            this.context.createdTimes.remove(idx);
        }
        this.context.destroyedActivities.add(name);
        this.context.destroyedTimes.add(System.currentTimeMillis());
    }
}
