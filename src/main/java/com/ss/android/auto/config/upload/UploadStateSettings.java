/*
 * Persists the outcome of the last settings upload: when it was sent and whether it succeeded.
 * SettingsUploader reads both fields to decide whether a full upload is due and writes them after
 * each response. A lazily opened single instance loads both on first use, and onCommit writes both
 * back.
 */
package com.ss.android.auto.config.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class UploadStateSettings extends SpPreferences {
    private static UploadStateSettings instance;
    public SpField<Long> lastSendTime;
    public SpField<Boolean> sendResult;

    private UploadStateSettings() {
        // Defaults of 0 and false mean the first full upload runs, since no success has been
        // recorded.
        lastSendTime = new SpField<>("last_send_user_settings_time", 0L, 6);
        sendResult = new SpField<>("send_user_settings_result", false, 4);
    }

    @Override
    protected final void open(Context context) {
        super.open(context);
        lastSendTime.value = getField(lastSendTime);
        sendResult.value = getField(sendResult);
    }

    public static UploadStateSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UploadStateSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected final void onCommit() {
        SharedPreferences.Editor editor = prefs.edit();
        putValue(editor, lastSendTime.name, lastSendTime.type, lastSendTime.value);
        putValue(editor, sendResult.name, sendResult.type, sendResult.value);
        editor.apply();
    }

    @Override
    protected final String getPrefName() {
        return "cloud_upload_settings";
    }
}
