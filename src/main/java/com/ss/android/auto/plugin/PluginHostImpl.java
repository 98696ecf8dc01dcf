/*
 * Host adapter for the Morpheus plugin library: it supplies the main-process Application and
 * performs the POST requests the library asks for, logging both the request body and the response.
 */
package com.ss.android.auto.plugin;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.morpheus.MorpheusAdapter;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;

public final class PluginHostImpl implements MorpheusAdapter {
    @Override
    public final Application getApplication() {
        return MainProcessApp.getApplication();
    }

    @Override
    public final String executePost(@NonNull String url, @NonNull byte[] data, @NonNull String contentType) throws Exception {
        // Without a device ID, no request is made and null is returned.
        if (TextUtils.isEmpty(AppLog.getDeviceId())) {
            return null;
        }
        LogHelper.logDebug("AutoPluginManager", "Get plugin info param " + new String(data));
        // The body is sent GZIP-compressed with the caller's content type, and the response string
        // is returned unchanged.
        String response = NetworkUtils2.executePost(33554432, url, data, NetworkUtils.CompressType.GZIP, contentType);
        LogHelper.logDebug("AutoPluginManager", "Get plugin info response " + response);
        return response;
    }
}
