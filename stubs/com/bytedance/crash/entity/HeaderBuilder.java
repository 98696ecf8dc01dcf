// Outside SDK (crash reporting library, served by no registry): its HeaderBuilder, building the
// "header" object of a crash event: the device and app fields, and any parameters appended.
package com.bytedance.crash.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class HeaderBuilder {
    private final JSONObject mHeader = new JSONObject();

    private HeaderBuilder() {
    }

    public static HeaderBuilder create(Context context) {
        HeaderBuilder builder = new HeaderBuilder();
        builder.put("os", "Android");
        builder.put("os_version", Build.VERSION.RELEASE);
        builder.put("os_api", Build.VERSION.SDK_INT);
        builder.put("device_model", Build.MODEL);
        builder.put("device_brand", Build.BRAND);
        builder.put("device_manufacturer", Build.MANUFACTURER);
        if (context != null) {
            builder.put("package", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                builder.put("app_version", info.versionName);
                builder.put("version_code", info.versionCode);
            } catch (Exception ignored) {
                // no package info to be had
            }
        }
        return builder;
    }

    public HeaderBuilder append(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HeaderBuilder put(String key, Object value) {
        if (key != null) {
            try {
                mHeader.put(key, value);
            } catch (JSONException ignored) {
                // a value JSON cannot hold is left out
            }
        }
        return this;
    }

    public JSONObject build() {
        return mHeader;
    }
}
