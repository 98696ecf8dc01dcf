/*
 * Keeps the latest battery charge as a percentage by listening for system battery-changed
 * broadcasts on the context passed in. The level reads 0 until the first broadcast arrives.
 */
package com.bytedance.crash.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BatteryLevelTracker {
    private int level;

    BatteryLevelTracker(Context applicationContext) {
        BatteryReceiver receiver = new BatteryReceiver();
        applicationContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final int getLevel() {
        return level;
    }

    private final class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Scales the raw reading to a percentage, truncating toward zero; for example
                // level 45 with scale 50 gives 90.
                BatteryLevelTracker.this.level = (int) (level * 100.0F / scale);
            }
        }
    }
}
