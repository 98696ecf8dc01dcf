/*
 * Singleton that reports badge support and records which client id the badge belongs to. Support
 * is delegated to RedBadgeManager, and the id is kept under its own key in the shared
 * "red_badge_settings" file. When the id changes, the badge is cleared.
 */
package com.ss.android.newmedia.redbadge.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.newmedia.redbadge.RedBadgeManager;
import com.ss.android.newmedia.redbadge.RedBadgeNotifier;

/**
 * The badge count of this install: whether badges can be counted here, and which client (install)
 * the shown count belongs to; a new client starts from no badge.
 */
public final class RedBadgeCounter {
    private static final String PREFS = "red_badge_settings";
    private static final String KEY_CLIENT = "red_badge_client_id";
    private static volatile RedBadgeCounter sInstance;

    private final Context context;

    private RedBadgeCounter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RedBadgeCounter get(Context context) {
        if (sInstance == null) {
            synchronized (RedBadgeCounter.class) {
                if (sInstance == null) {
                    sInstance = new RedBadgeCounter(context);
                }
            }
        }
        return sInstance;
    }

    /** True while the launcher supports badges (see RedBadgeManager). */
    public boolean isEnabled() {
        return RedBadgeManager.getInstance(context).isBadgeEnabled();
    }

    /**
     * No count is passed in or set here. The id is compared with the stored one, and a new or
     * first-seen id is stored and the badge reset to 0. A repeat call with the same id does
     * nothing, and an empty id is ignored.
     */
    public void setBadgeCount(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!clientId.equals(sp.getString(KEY_CLIENT, null))) {
            sp.edit().putString(KEY_CLIENT, clientId).apply();
            RedBadgeNotifier.getInstance().updateBadge(context, 0);
        }
    }
}
