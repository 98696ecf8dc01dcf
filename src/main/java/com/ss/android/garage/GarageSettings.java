/*
 * Lazily created singleton over the preferences file "garage_setting" that persists one int, the
 * car all-info tab index, and caches it in memory after the first read. The constructor fills that
 * cache and registers the instance with WeakListRegistry as a SettingsListener.
 */
package com.ss.android.garage;

import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.article.base.SharedPrefsBase;

import org.json.JSONObject;

public final class GarageSettings extends SharedPrefsBase implements SettingsListener{
    private static GarageSettings INSTANCE;

    /**
     * -1 marks the value as not yet read, and any other number counts as loaded.
     */
    private int carAllInfoTab = -1;

    public static synchronized GarageSettings getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GarageSettings();
        }
        return INSTANCE;
    }

    private GarageSettings() {
        getCarAllInfoTab();
        WeakListRegistry.register(SettingsListener.class, this);
    }

    @Override
    protected String getPreferencesName() {
        return "garage_setting";
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override
    public void loadSettings(SharedPreferences pref) {
    }

    @Override
    public boolean parseSettings(JSONObject json) {
        return false;
    }

    @Override
    public void onAppActivated() {
    }

    @Override
    public void onSettingsUpdated() {
    }

    public final void setCarAllInfoTab(int index) {
        this.carAllInfoTab = index;
        // The field is set first, so getCarAllInfoTab returns the new index at once, whenever the
        // preference write completes.
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("car_all_info_tab_v2", this.carAllInfoTab);
        com.bytedance.common.utility.prefs.SharedPrefsEditorCompat.apply(edit);
    }

    public final int getCarAllInfoTab() {
        if (this.carAllInfoTab == -1) {
            // A missing key reads as 0. If -1 is stored through the setter, the sentinel stays in
            // place and every later get reads the preferences again.
            this.carAllInfoTab = getPreferences().getInt("car_all_info_tab_v2", 0);
        }
        return this.carAllInfoTab;
    }
}
