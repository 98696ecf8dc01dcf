/*
 * Stores and reads the chosen concern tab name under one preferences key; reading before any save
 * returns an empty string.
 */
package com.ss.android.auto.concerntab;

import com.ss.android.article.base.prefs.SettingsStore;

public final class ConcernTabStore {

    public static String getSelectedTabName() {
        SettingsStore.getInstance();
        return SettingsStore.getPrefs(null).getString("key_concern_select_tab_name", "");
    }

    public static void saveSelectedTabName(final String name) {
        // A null name leaves the stored value unchanged.
        if (name == null) {
            return;
        }

        SettingsStore.getInstance();
        SettingsStore.getPrefs(null).edit().putString("key_concern_select_tab_name", name).apply();
    }

}
