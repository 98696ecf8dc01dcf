/*
 * A singleton over the "auto_spread_sp" store that holds one string field and one long timestamp
 * field. getInstance opens it once, open loads both values through getField, and onCommit writes
 * both back through a single editor.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class AutoSpreadSettings extends SpPreferences {
    private static AutoSpreadSettings instance;
    public SpField<String> pullRefreshSpreadStr = new SpField<>("key_auto_pull_refresh_spread_str", "",
            2);
    /**
     * Stored as a Long with type code 6 and default 0, while the string field above uses type code
     * 2.
     */
    public SpField<Long> shareDislikeTimeStamp = new SpField<>("key_auto_spread_share_dislike_time_stamp", 0L,
            6);

    @Override
    protected String getPrefName() {
        return "auto_spread_sp";
    }

    private AutoSpreadSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.pullRefreshSpreadStr.value = getField(this.pullRefreshSpreadStr);
        this.shareDislikeTimeStamp.value = getField(this.shareDislikeTimeStamp);
    }

    /**
     * The first call fixes the context used to open the store; later calls reuse the instance and
     * ignore their context.
     */
    public static AutoSpreadSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AutoSpreadSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.pullRefreshSpreadStr.name, this.pullRefreshSpreadStr.type, this.pullRefreshSpreadStr.value);
        putValue(edit, this.shareDislikeTimeStamp.name, this.shareDislikeTimeStamp.type, this.shareDislikeTimeStamp.value);
        // The in-memory store changes immediately, and the disk write follows asynchronously.
        edit.apply();
    }
}
