/*
 * A thin wrapper over the private location_alert preferences. Every setter writes with apply, so
 * the disk write happens asynchronously. canShowAlert compares the stored last alert time with the
 * interval.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the "your city changed" alert, kept in preferences: the minimum time between alerts
 * (seconds), the city last alerted, and when an alert was last made and shown.
 */
public final class LocationAlertHelper {
    private static final String PREFS = "location_alert";

    private final SharedPreferences prefs;

    public LocationAlertHelper(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAlertInterval(int seconds) {
        prefs.edit().putInt("alert_interval", seconds).apply();
    }

    public void setCity(String city) {
        // A null city is stored as an empty string.
        prefs.edit().putString("alert_city", city != null ? city : "").apply();
    }

    /** True once the alert interval has passed since the last alert. */
    public boolean canShowAlert() {
        // Defaults to 7200 s when unset; the 1000L makes the product a long, e.g. 7200 gives
        // 7,200,000 ms.
        long intervalMillis = prefs.getInt("alert_interval", 7200) * 1000L;
        // With no alert recorded, the last time reads 0, so the first check passes.
        return System.currentTimeMillis() - prefs.getLong("last_alert_time", 0L) >= intervalMillis;
    }

    public void setLastAlertTime(long time) {
        prefs.edit().putLong("last_alert_time", time).apply();
    }

    public void setLastShowTime(long time) {
        prefs.edit().putLong("last_show_time", time).apply();
    }

    /** Counts alerts of the given type and remembers when the last one was made. */
    public void recordAlert(int type, long time) {
        // Counters are kept per type and start from 0, e.g. type 3 uses alert_count_3 and
        // last_record_time_3.
        String countKey = "alert_count_" + type;
        prefs.edit().putInt(countKey, prefs.getInt(countKey, 0) + 1)
                .putLong("last_record_time_" + type, time).apply();
    }
}
