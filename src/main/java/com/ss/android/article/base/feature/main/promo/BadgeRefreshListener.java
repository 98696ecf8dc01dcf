/*
 * Settings listener whose only action is to make MainTabBadgeManager reload its bubble
 * configuration after settings are updated. Saving, loading and data reset do nothing, and
 * parseSettings always returns false.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.SharedPreferences;

import com.ss.android.SettingsListener;

import org.json.JSONObject;

final class BadgeRefreshListener implements SettingsListener {

    private final MainTabBadgeManager owner;

    BadgeRefreshListener(MainTabBadgeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {

    }

    @Override
    public final void loadSettings(SharedPreferences last) {

    }

    @Override
    public final boolean parseSettings(JSONObject dataSrc) {
        return false;
    }

    public final void onDataReset() {

    }

    @Override
    public final void onSettingsUpdated() {
        // Re-reads AppUgSettings and pushes style, threshold and duration into an existing bubble.
        owner.loadConfig();
    }

}
