/*
 * Answers two questions about a url for the in-app browser. The first is whether it passes either
 * of two white lists. The second is whether a JSON array of schemes or prefixes, read from
 * settings on every call, names it. Both answers come from a lazily made singleton that holds no
 * state of its own.
 */
package com.ss.android.auto.whitelist;

import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.settings.DownloadWhiteListSettings;
import com.ss.android.auto.download.AutoDownloadConfig;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONArray;

/**
 * Which web pages the in-app browser trusts: pages of the app's own domain and of the download
 * white list may start downloads in place; schemes listed in the "intercept_urls" setting are not
 * opened from web pages.
 */
public final class UrlWhiteList {
    private static UrlWhiteList instance;

    private UrlWhiteList() {
    }

    /**
     * Synchronized, so concurrent first calls still make only one instance.
     */
    public static synchronized UrlWhiteList getInstance() {
        if (instance == null) {
            instance = new UrlWhiteList();
        }
        return instance;
    }

    public boolean isInWhiteList(String url) {
        // Either list is enough, and the second list is consulted only when the first one refuses.
        return UrlUtils.isWhitelisted(url) || AutoDownloadConfig.getInstance().isWhitelisted(url);
    }

    /**
     * True when the url's scheme is listed in the intercept setting, so the page may not open it.
     */
    public boolean tryInterceptScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String list = DownloadWhiteListSettings.getInstance(BaseApplication.getApplication()).interceptUrls.getValue();
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        // This is null for a url without a scheme; in that case only a prefix match can hit.
        String scheme = Uri.parse(url).getScheme();
        try {
            JSONArray schemes = new JSONArray(list);
            for (int i = 0; i < schemes.length(); i++) {
                String listed = schemes.optString(i);
                if (!TextUtils.isEmpty(listed) && (listed.equals(scheme) || url.startsWith(listed))) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
