/*
 * Plugs ad URL handling into AdServiceProxy. register installs one shared instance, and each call
 * forwards to an app helper: downloads go to WebDownloadUtils, scheme normalising to SchemaRouter
 * and URL checks to the UrlUtils allow list.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;

import com.ss.android.ad.AdServiceProxy;
import com.ss.android.ad.AdUrlHandler;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONObject;

public final class AdAdapter implements AdUrlHandler {
    private static AdAdapter instance = new AdAdapter();

    public static void register() {
        AdServiceProxy.getInstance().setDelegate(instance);
    }

    @Override
    public long openAdUrl(String str, String str2, Context context, boolean z, boolean z2, boolean z3, boolean z4, JSONObject jSONObject) {
        // All eight arguments pass through unchanged, and the returned long is whatever
        // WebDownloadUtils.startDownload gives back.
        return WebDownloadUtils.startDownload(str, str2, context, z, z2, z3, z4, jSONObject);
    }

    @Override
    public String getAdUrl(String str) {
        return SchemaRouter.normalizeScheme(str);
    }

    @Override
    public boolean isAdUrl(String str) {
        return UrlUtils.isAllowedUrl(str);
    }
}
