/*
 * Singleton that only ever clears the icon badge and never sets a count, doing so when
 * RedBadgeSettings or RedBadgeCounter reports badges off.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;

import com.ss.android.newmedia.redbadge.counter.RedBadgeCounter;

/**
 * Brings the icon badge in line with the current switches: a badge that may not be shown is
 * removed.
 */
public final class RedBadgeHelper {
    private static volatile RedBadgeHelper sInstance;

    private final Context context;

    private RedBadgeHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RedBadgeHelper get(Context context) {
        if (sInstance == null) {
            synchronized (RedBadgeHelper.class) {
                if (sInstance == null) {
                    sInstance = new RedBadgeHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void refresh() {
        // Both switches must be on for the badge to stay. If either is off, a count of 0 goes to
        // RedBadgeNotifier, which skips the broadcast when 0 was the last value it sent.
        if (!RedBadgeSettings.get(context).isEnabled() || !RedBadgeCounter.get(context).isEnabled()) {
            RedBadgeNotifier.getInstance().updateBadge(context, 0);
        }
    }
}
