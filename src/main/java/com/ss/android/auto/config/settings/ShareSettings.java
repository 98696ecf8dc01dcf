/*
 * A singleton over "app_common_share_settings" with one Boolean field. open loads it through
 * getField, and onCommit saves it through a single editor.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class ShareSettings extends SpPreferences {
    private static ShareSettings instance;
    /**
     * The stored key share2douyin differs from the field name; code that reads the store directly
     * must use the key.
     */
    public SpField<Boolean> shareToDouyin = new SpField<>("share2douyin", false, 4);

    @Override
    protected String getPrefName() {
        return "app_common_share_settings";
    }

    private ShareSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.shareToDouyin.value = getField(this.shareToDouyin);
    }

    /**
     * Creates and opens the instance on the first call only.
     */
    public static ShareSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.shareToDouyin.name, this.shareToDouyin.type, this.shareToDouyin.value);
        edit.apply();
    }
}
