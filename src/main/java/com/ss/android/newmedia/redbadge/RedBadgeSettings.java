/*
 * Singleton over the badge switch, held in a volatile field and mirrored to the shared
 * "red_badge_settings" file. get restores the stored value when the instance is created, and
 * setEnabled saves at once. parseSettings changes only the field and leaves persisting to a later
 * save().
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Whether the launcher icon shows the unread badge: set by the server settings and by the user's
 * notification switch, kept in its own preferences.
 */
public final class RedBadgeSettings {
    private static final String PREFS = "red_badge_settings";
    private static final String KEY_ENABLED = "red_badge_enable";
    private static volatile RedBadgeSettings sInstance;

    private final Context context;
    /**
     * True until restore runs, and restore also falls back to true when nothing is stored.
     */
    private volatile boolean enabled = true;

    private RedBadgeSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RedBadgeSettings get(Context context) {
        if (sInstance == null) {
            synchronized (RedBadgeSettings.class) {
                if (sInstance == null) {
                    sInstance = new RedBadgeSettings(context);
                    sInstance.restore();
                }
            }
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public RedBadgeSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
        // Returns this so a caller can chain further calls.
        return this;
    }

    /** Reads the switch from the server settings; true when it changed. */
    public boolean parseSettings(JSONObject settings) {
        if (settings == null || !settings.has(KEY_ENABLED)) {
            return false;
        }
        // The current value is the fallback, so a value optInt cannot read as a number changes
        // nothing. Example: enabled is true and the settings hold 0, so value is false, the field
        // flips and the method returns true; a second 0 then returns false.
        boolean value = settings.optInt(KEY_ENABLED, enabled ? 1 : 0) > 0;
        if (value == enabled) {
            return false;
        }
        enabled = value;
        return true;
    }

    public void restore() {
        enabled = prefs().getBoolean(KEY_ENABLED, true);
    }

    public void save() {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
