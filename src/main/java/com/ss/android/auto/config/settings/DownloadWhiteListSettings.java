/*
 * A singleton over the "app_setting" store that mixes two kinds of field. Three SpFields have
 * their value set by open from getField and are written back by onCommit. Three SpFieldWithDefault
 * members are only passed to getValue. getInstance creates the instance and opens it once.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;
import com.ss.auto.sp.api.SpFieldWithDefault;

public final class DownloadWhiteListSettings extends SpPreferences {
    private static DownloadWhiteListSettings instance;
    public SpField<String> downloadWhiteListUrl = new SpField<>("download_white_list_file_url", "",
            2);
    public SpField<String> downloadWhiteListStr = new SpField<>("download_white_list_file_str", "",
            2);
    public SpField<Long> downloadWhiteListTime = new SpField<>("download_white_list_file_time", 0L,
            6);
    /**
     * Built with a key, a default and a type code, like an SpField, but open handles it
     * differently from the three SpFields above.
     */
    public SpFieldWithDefault<String> downloadWhiteListMd5 = new SpFieldWithDefault<>("download_white_list_file_md5",
            "", 2);
    public SpFieldWithDefault<String> downloadWhiteListMd5Backup = new SpFieldWithDefault<>(
            "download_white_list_file_md5", "", 2);

    public SpFieldWithDefault<String> interceptUrls = new SpFieldWithDefault<>("intercept_urls", "",
            2);

    @Override
    protected String getPrefName() {
        // PublisherSettings returns the same store name, so a new key here has to differ from the
        // sp_ keys declared there.
        return "app_setting";
    }

    private DownloadWhiteListSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.downloadWhiteListUrl.value = getField(this.downloadWhiteListUrl);
        this.downloadWhiteListStr.value = getField(this.downloadWhiteListStr);
        this.downloadWhiteListTime.value = getField(this.downloadWhiteListTime);
        // SpFieldWithDefault fields go through getValue instead of getField. They are not written
        // by onCommit.
        getValue(this.downloadWhiteListMd5);
        getValue(this.downloadWhiteListMd5Backup);
        getValue(this.interceptUrls);
    }

    /**
     * Creates and opens the instance only when none exists; later calls return it and ignore their
     * context argument.
     */
    public static DownloadWhiteListSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadWhiteListSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        // Only the three SpField members are put, and this single editor is applied once after all
        // three.
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.downloadWhiteListUrl.name, this.downloadWhiteListUrl.type, this.downloadWhiteListUrl.value);
        putValue(edit, this.downloadWhiteListStr.name, this.downloadWhiteListStr.type, this.downloadWhiteListStr.value);
        putValue(edit, this.downloadWhiteListTime.name, this.downloadWhiteListTime.type, this.downloadWhiteListTime.value);
        edit.apply();
    }
}
