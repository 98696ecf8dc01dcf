/*
 * Holds the user preference fields that are synced with the server. One lazily created instance is
 * opened on the first getInstance call, which loads every field from storage.
 * CloudSettingsReceiver writes server values into this instance, and SettingsUploader registers as
 * its change listener and reads it to build upload payloads. Only the permanentNotifySaved marker
 * is written out by onCommit.
 */
package com.ss.android.auto.config.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;
import com.ss.auto.sp.api.SpFieldWithDefault;

public final class CloudUploadSettings extends SpPreferences {
    /**
     * Created and opened once by getInstance, then reused for the rest of the process.
     */
    private static CloudUploadSettings instance;
    public SpField<Boolean> permanentNotifySaved;
    public SpFieldWithDefault<Integer> fontSize;
    public SpFieldWithDefault<Integer> loadImageMode;
    public SpFieldWithDefault<Boolean> notifyEnabled;
    public SpFieldWithDefault<Boolean> shareWhenFavor;
    public SpFieldWithDefault<Boolean> showAbstract;
    public SpFieldWithDefault<Integer> listCommentMode;
    public SpFieldWithDefault<Integer> refreshListMode;
    public SpFieldWithDefault<Boolean> switchDomain;
    public SpFieldWithDefault<Boolean> permanentNotify;

    /**
     * Each field pairs a preference key with a default value; for example, fontSize starts at 0
     * and notifyEnabled at true.
     */
    private CloudUploadSettings() {
        permanentNotifySaved = new SpField<>("permanent_notify_enable_saved", false, 4);
        fontSize = new SpFieldWithDefault<>("font_size_pref", 0, 1);
        loadImageMode = new SpFieldWithDefault<>("load_image_pref", 0, 1);
        notifyEnabled = new SpFieldWithDefault<>("notify_enabled", true, 4);
        shareWhenFavor = new SpFieldWithDefault<>("share_when_favor", false, 4);
        showAbstract = new SpFieldWithDefault<>("show_abstract", false, 4);
        listCommentMode = new SpFieldWithDefault<>("list_comment_pref", 0, 1);
        refreshListMode = new SpFieldWithDefault<>("refresh_list_pref", 0, 1);
        switchDomain = new SpFieldWithDefault<>("switch_domain", false, 4);
        permanentNotify = new SpFieldWithDefault<>("permanent_notify_enable", false, 4);
    }

    @Override
    protected final void open(Context context) {
        super.open(context);
        // The marker is read with getField and assigned to its value directly, unlike the other
        // fields, which load through getValue. CloudSettingsReceiver checks this value before
        // importing the notification flag.
        permanentNotifySaved.value = getField(permanentNotifySaved);
        getValue(fontSize);
        getValue(loadImageMode);
        getValue(notifyEnabled);
        getValue(shareWhenFavor);
        getValue(showAbstract);
        getValue(listCommentMode);
        getValue(refreshListMode);
        getValue(switchDomain);
        getValue(permanentNotify);
    }

    /**
     * The context matters only on the first call, when it opens the preferences; later calls
     * ignore it and return the same instance.
     */
    public static CloudUploadSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CloudUploadSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected final void onCommit() {
        // Writes just the permanentNotifySaved marker, and apply() saves asynchronously instead of
        // blocking on disk.
        SharedPreferences.Editor editor = prefs.edit();
        putValue(editor, permanentNotifySaved.name, permanentNotifySaved.type, permanentNotifySaved.value);
        editor.apply();
    }

    @Override
    protected final String getPrefName() {
        // Differs from UploadStateSettings' name only by the final letter, so the two classes use
        // distinct preference names.
        return "cloud_upload_setting";
    }
}
