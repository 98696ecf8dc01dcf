/*
 * Ties orientation handling to the activity lifecycle. Each pause records the leaving activity's
 * rotation, and each creation applies the stored one, so the order that matters is the pause of
 * one activity followed by the creation of the next. Only these two callbacks act; the rest are
 * empty.
 */
package com.ss.android.basicapi.ui.exposure;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * On large screens, opens each activity on the side the last one was left on, then lets the user
 * turn it: the rotation is recorded when an activity pauses and applied when the next is created.
 */
final class OrientationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs only on creation, so an activity that is merely resumed keeps the orientation it
        // already has.
        OrientationUtils.applySensorOrientation(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        OrientationUtils.updateRotation(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
