/*
 * Tap timer that runs only while debug info is enabled, sharing tapCount and lastTapTime with the
 * unlock listener on the same activity.
 */
package com.ss.android.mine;

import android.view.View;

final class DebugTapCounterListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    DebugTapCounterListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.debugInfoEnabled) {
            return;
        }

        long now = System.currentTimeMillis();
        // A zero lastTapTime marks the first tap; for example, taps 400 ms apart keep counting,
        // while a 1500 ms gap resets the counter.
        if (now - activity.lastTapTime < 1000L || activity.lastTapTime == 0L) {
            activity.tapCount = activity.tapCount + 1;
        } else {
            activity.resetTapCounter();
        }

        activity.lastTapTime = now;
    }
}
