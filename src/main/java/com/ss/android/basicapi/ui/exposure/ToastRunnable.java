/*
 * Holds one call's toast arguments so that UiUtils can post them to the main looper; run replays
 * showToastInternal with the same values, now on the main thread.
 */
package com.ss.android.basicapi.ui.exposure;

import android.content.Context;

final class ToastRunnable implements Runnable {
    final Context context;
    final int resId;
    final String text;
    final int duration;
    final int gravity;

    ToastRunnable(Context context, int resId, String text, int duration, int gravity) {
        this.context = context;
        this.resId = resId;
        this.text = text;
        this.duration = duration;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        UiUtils.showToastInternal(context, resId, text, duration, gravity);
    }
}
