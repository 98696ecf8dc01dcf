/*
 * Hidden unlock gesture: while debug info is disabled, taps less than a second apart are counted,
 * and once the shared count reaches five the debug keys and values are filled in and debug info is
 * turned on.
 */
package com.ss.android.mine;

import android.view.View;

final class DebugUnlockClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    DebugUnlockClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.debugInfoEnabled) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now - activity.lastTapTime < 1000L || activity.lastTapTime == 0L) {
            activity.tapCount = activity.tapCount + 1;
        } else {
            activity.resetTapCounter();
        }

        if (activity.tapCount >= 5) {
            String[] debugInfo = activity.buildDebugInfo();
            // The texts are set only when both the key and value strings are present, but debug
            // info is enabled either way.
            if (debugInfo != null && debugInfo.length >= 2) {
                activity.debugKeysText.setText(debugInfo[0]);
                activity.debugValuesText.setText(debugInfo[1]);
            }

            BaseSettingActivity.enableDebugInfo(activity);
        }

        activity.lastTapTime = now;
    }
}
