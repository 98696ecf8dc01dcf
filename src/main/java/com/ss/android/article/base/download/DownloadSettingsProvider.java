/*
 * Supplies the download library's settings as a JSON object parsed from the app's stored
 * downloadSdkConfig string.
 */
package com.ss.android.article.base.download;

import android.content.Context;

import com.ss.android.auto.config.context.AppSettings2;

import org.json.JSONObject;

final class DownloadSettingsProvider implements com.ss.android.download.api.config.h {
    final Context context;

    DownloadSettingsProvider(Context context) {
        this.context = context;
    }

    @Override
    public final JSONObject a() {
        AppSettings2 inst = AppSettings2.getInstance(this.context);
        String str = inst.downloadSdkConfig.value;
        // Any parse failure, such as a null or malformed string, yields an empty object rather
        // than an exception.
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
