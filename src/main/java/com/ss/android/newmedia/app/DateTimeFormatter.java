/*
 * Offers a lazily created shared instance as well as a public constructor; format hands the stored
 * context and the time to TimeFormatter.formatRelativeTime.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

/**
 * Shows a time as how long ago it was ("3 minutes ago"), through TimeFormatter.
 */
public class DateTimeFormatter {
    private static volatile DateTimeFormatter sInstance;
    private final Context context;

    public DateTimeFormatter(Context context) {
        // Stores the application context, so the instance, possibly the process-wide one, does not
        // hold an activity.
        this.context = context.getApplicationContext();
    }

    public static DateTimeFormatter getInstance(Context context) {
        // Double-checked locking on a volatile field gives one shared instance; later calls ignore
        // their context argument.
        if (sInstance == null) {
            synchronized (DateTimeFormatter.class) {
                if (sInstance == null) {
                    sInstance = new DateTimeFormatter(context);
                }
            }
        }
        return sInstance;
    }

    /** The time (in milliseconds) as relative text. */
    public String format(long timeMillis) {
        return TimeFormatter.formatRelativeTime(context, timeMillis);
    }
}
