/*
 * Keeps two account settings in a lazily created singleton: an expired-notice period and a
 * follow-official-microblog flag. Values come from server JSON through parseSettings. They are
 * written to and read back from SharedPreferences under the same keys. The instance registers
 * itself as a SettingsListener when it is built.
 */
package com.ss.android.account;

import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;

import org.json.JSONObject;

public final class AccountSettings implements SettingsListener {
    private static AccountSettings instance;

    /**
     * Starts at 5, which is also the default loadSettings uses when the preference key is absent.
     */
    private int notifyExpiredPeriod = 5;
    /**
     * Stays 0, which isFollowOfficialMicroblog reads as off, until parseSettings or loadSettings
     * sets it; loadSettings defaults it to 1.
     */
    private int followOfficialMicroblog;
    private AccountSettings() {
        // Runs once, because the private constructor is called only from the synchronized
        // getInstance.
        WeakListRegistry.register(SettingsListener.class, this);
    }

    public static synchronized AccountSettings getInstance() {
        if (instance == null) {
            instance = new AccountSettings();
        }
        return instance;
    }


    public final int getNotifyExpiredPeriod() {
        return notifyExpiredPeriod;
    }

    @Override
    public final boolean parseSettings(JSONObject settings) {
        // A missing key yields -1, and every negative value is ignored, so the period only changes
        // to 0 or more. For example, 7 with a current value of 5 stores 7 and reports a change.
        int period = settings.optInt("notify_platform_expired_period", -1);
        boolean changed = false;
        if (period >= 0 && period != notifyExpiredPeriod) {
            notifyExpiredPeriod = period;
            changed = true;
        }

        JSONObject mainConfig = settings.optJSONObject("motor_main_config");
        if (mainConfig == null) {
            return changed;
        } else {
            // Inside the config object a missing key counts as 1; when the config object itself is
            // missing, the flag is left untouched.
            int follow = mainConfig.optInt("follow_app_official_microblog", 1);
            if (follow != followOfficialMicroblog) {
                followOfficialMicroblog = follow;
                changed = true;
            }

            return changed;
        }
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        editor.putInt("notify_platform_expired_period", this.notifyExpiredPeriod);
        editor.putInt("follow_app_official_microblog", followOfficialMicroblog);
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        this.notifyExpiredPeriod = preferences.getInt("notify_platform_expired_period", 5);
        this.followOfficialMicroblog = preferences.getInt("follow_app_official_microblog", 1);
    }

    public final boolean isFollowOfficialMicroblog() {
        // Any positive value counts as on, so 2 reads as true, while 0 or -1 read as false.
        return followOfficialMicroblog > 0;
    }

    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final void onAppActivated() {
    }

}
