/*
 * Copies the download white-list settings from the app settings JSON into the
 * DownloadWhiteListSettings singleton, which persist commits. apply returns early on a null config
 * or null app settings and swallows any Throwable, so a failure keeps the fields that were already
 * set.
 */
package com.ss.android.auto.config.handler;

import android.content.Context;

import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.settings.DownloadWhiteListSettings;

import org.json.JSONArray;

public final class ConfigDataHandler extends AbstractConfigHandler {

    private Context context;

    ConfigDataHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void apply(ConfigSettings config) {
        if (config == null || config.appSettings == null) {
            return;
        }

        try {
            DownloadWhiteListSettings downloadSettings = DownloadWhiteListSettings.getInstance(context);

            // The URL keeps its old value when its key is missing, while the three fields after it
            // fall back to their defaults, so leaving those keys out resets them.
            applyField(downloadSettings, downloadSettings.downloadWhiteListUrl, config.appSettings);
            String md5Str = config.appSettings.optString(downloadSettings.downloadWhiteListMd5.name, downloadSettings.downloadWhiteListMd5.getDefault());
            downloadSettings.setValue(downloadSettings.downloadWhiteListMd5, md5Str);

            String interceptStr = config.appSettings.optString(downloadSettings.interceptUrls.name, downloadSettings.interceptUrls.getDefault());
            downloadSettings.setValue(downloadSettings.interceptUrls, interceptStr);

            JSONArray md5Arr = config.appSettings.optJSONArray(downloadSettings.downloadWhiteListMd5Backup.name);
            // The backup MD5 list is stored as JSON array text, or as the default when the key is
            // absent or not an array.
            downloadSettings.setValue(downloadSettings.downloadWhiteListMd5Backup,
                (md5Arr != null) ? md5Arr.toString() : downloadSettings.downloadWhiteListMd5Backup.getDefault());
        } catch (Throwable e) {}
    }

    @Override
    public final void persist() {
        DownloadWhiteListSettings.getInstance(context).commit();
    }

    @Override
    public final void load() {
        DownloadWhiteListSettings.getInstance(context);
    }
}
