/*
 * Singleton over one boolean in the "red_badge_settings" preferences. RedBadgeSettings and
 * RedBadgeCounter use the same file under other keys, and RedBadgeCounter.isEnabled reads this
 * value.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this launcher can show icon badges at all; the app turns it off on launchers without
 * badge support, and then no badge is ever set.
 */
public final class RedBadgeManager {
    private static final String PREFS = "red_badge_settings";
    private static final String KEY_SUPPORTED = "red_badge_supported";
    private static volatile RedBadgeManager sInstance;

    private final Context context;

    private RedBadgeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RedBadgeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RedBadgeManager.class) {
                if (sInstance == null) {
                    sInstance = new RedBadgeManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setBadgeEnabled(boolean enabled) {
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // isBadgeEnabled already sees the new value.
        prefs().edit().putBoolean(KEY_SUPPORTED, enabled).apply();
        // Turning support off also clears a badge already shown; turning it on sets no count,
        // which is left to the next update.
        if (!enabled) {
            RedBadgeNotifier.getInstance().updateBadge(context, 0);
        }
    }

    public boolean isBadgeEnabled() {
        // Defaults to true, so an install that never called setBadgeEnabled counts as supported.
        return prefs().getBoolean(KEY_SUPPORTED, true);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
