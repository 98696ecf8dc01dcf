/*
 * Entry point that starts a follow-car request and holds the main-thread Handler that the result
 * toasts are posted to.
 */
package com.ss.android.globalcard.followcar;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.globalcard.cardaction.FeedCallback;

public final class FollowCarHelper {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void followCar(String bizId, String carIdType, FeedCallback callback) {
        // Note the argument order: bizId is passed on as the task's carId.
        new FollowCarTask("follow-car", carIdType, bizId, callback).start();
    }
}
