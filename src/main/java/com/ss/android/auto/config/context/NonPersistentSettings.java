/*
 * Keeps three settings values in a singleton that is created on first use and backed by the
 * preference file that getPrefName names. getInstance builds the instance once and opens it, which
 * loads each field's stored value; onCommit writes all three back through a single editor.
 */
package com.ss.android.auto.config.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

import java.util.Set;

public final class NonPersistentSettings extends SpPreferences {
    private static NonPersistentSettings instance;

    public SpField<Integer> retryHtmlLoadSwitch = new SpField<>("retry_html_load_switch_android", 0, 1);
    public SpField<Set<String>> hostList = new SpField<>("host_list", null, 5);
    public SpField<Integer> readInfoTime = new SpField<>("read_info_time", -1, 1);

    private NonPersistentSettings() {}

    @Override
    protected final void open(Context context) {
        super.open(context);
        retryHtmlLoadSwitch.value = getField(retryHtmlLoadSwitch);
        hostList.value = getField(hostList);
        readInfoTime.value = getField(readInfoTime);
    }

    public static NonPersistentSettings getInstance(Context context) {
        // The first call decides which context is used; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new NonPersistentSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected final void onCommit() {
        final SharedPreferences.Editor editor = prefs.edit();
        putValue(editor, retryHtmlLoadSwitch.name, retryHtmlLoadSwitch.type, retryHtmlLoadSwitch.value);
        putValue(editor, hostList.name, hostList.type, hostList.value);
        putValue(editor, readInfoTime.name, readInfoTime.type, readInfoTime.value);
        // Editor.apply updates the in-memory preferences at once and writes the file in the
        // background.
        editor.apply();
    }

    @Override
    protected final String getPrefName() {
        return "app_setting_non_persistent";
    }
}
