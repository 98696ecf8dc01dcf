/*
 * Process-wide singleton that tracks whether an activity is resumed and clears the icon badge at
 * those moments. The activity callbacks flip the volatile foreground flag, and onAppActivated
 * reads that flag together with RedBadgeSettings.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;

/**
 * Follows the app in front: opening the app clears the icon badge, and the badge is cleared as
 * well when it is switched off.
 */
public final class RedBadgeController {
    private static volatile RedBadgeController sInstance;

    private final Context context;
    private volatile boolean inForeground;

    private RedBadgeController(Context context) {
        // Only the application context is kept, so the singleton never holds the first caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static RedBadgeController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RedBadgeController.class) {
                if (sInstance == null) {
                    sInstance = new RedBadgeController(context);
                }
            }
        }
        return sInstance;
    }

    public void onActivityResumed() {
        inForeground = true;
        RedBadgeNotifier.getInstance().updateBadge(context, 0);
    }

    public void onActivityPaused() {
        inForeground = false;
    }

    public void onAppActivated() {
        // Clears the badge when the app is in front or the badge switch is off; a background
        // activation with badges on leaves the count alone.
        if (inForeground || !RedBadgeSettings.get(context).isEnabled()) {
            RedBadgeNotifier.getInstance().updateBadge(context, 0);
        }
    }
}
