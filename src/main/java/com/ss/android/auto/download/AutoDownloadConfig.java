package com.ss.android.auto.download;

import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.settings.DownloadWhiteListSettings;
import com.ss.android.basicapi.application.BaseApplication;

import org.json.JSONArray;

/**
 * The download white list from the app settings: a download from a listed host starts without
 * asking the user first. The list is a JSON array of hosts; a host also covers its sub-domains.
 */
public final class AutoDownloadConfig {
    private static AutoDownloadConfig instance;

    private AutoDownloadConfig() {
    }

    public static synchronized AutoDownloadConfig getInstance() {
        if (instance == null) {
            instance = new AutoDownloadConfig();
        }
        return instance;
    }

    public boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String list = DownloadWhiteListSettings.getInstance(BaseApplication.getApplication()).downloadWhiteListStr.value;
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        try {
            JSONArray hosts = new JSONArray(list);
            for (int i = 0; i < hosts.length(); i++) {
                String listed = hosts.optString(i);
                if (!TextUtils.isEmpty(listed) && (host.equals(listed) || host.endsWith("." + listed))) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
