/*
 * A singleton over "sp_change_location" with one string field, curDate. open loads it through
 * getField, and onCommit writes it back.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class LocationChangeSettings extends SpPreferences {
    private static LocationChangeSettings instance;
    /**
     * Kept as a String rather than a number, with an empty default.
     */
    public SpField<String> curDate = new SpField<>("cur_date", "", 2);

    @Override
    protected String getPrefName() {
        return "sp_change_location";
    }

    private LocationChangeSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.curDate.value = getField(this.curDate);
    }

    /**
     * Created and opened on the first call only; later calls return the same object.
     */
    public static LocationChangeSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LocationChangeSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.curDate.name, this.curDate.type, this.curDate.value);
        edit.apply();
    }
}
