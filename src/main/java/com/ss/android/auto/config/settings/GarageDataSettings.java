/*
 * A singleton over "sp_garage_data" with one string field for car-compare search history. open
 * loads it through getField, and onCommit writes it back through one editor and apply.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class GarageDataSettings extends SpPreferences {
    private static GarageDataSettings instance;
    /**
     * The whole history is a single String with an empty default, so any list structure has to
     * live inside that one string.
     */
    public SpField<String> carCompareSearchHistory = new SpField<>("car_compare_search_history", "",
            2);

    @Override
    protected String getPrefName() {
        return "sp_garage_data";
    }

    private GarageDataSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.carCompareSearchHistory.value = getField(this.carCompareSearchHistory);
    }

    public static GarageDataSettings getInstance(Context context) {
        if (instance == null) {
            instance = new GarageDataSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.carCompareSearchHistory.name, this.carCompareSearchHistory.type, this.carCompareSearchHistory.value);
        edit.apply();
    }
}
