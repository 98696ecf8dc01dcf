/*
 * Gathers the app and device parameters through a fluent Builder and turns them into a request
 * url. Each setter stores its value under one fixed query key. The request copies the Builder's
 * map when it is made. buildUrl then appends each non-null pair, in the order the keys were first
 * set, to the query of the url it is given.
 */
package com.ss.android.ad.splash;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app and device parameters that every ad list request carries.
 */
public final class SplashAdRequest {

    /**
     * Insertion-ordered, so the query keeps the order in which the setters were first called.
     */
    private final Map<String, String> params;

    public SplashAdRequest(Builder builder) {
        // A copy, so setters called on the Builder afterwards do not change this request.
        params = new LinkedHashMap<>(builder.params);
    }

    /**
     * The url of a request to the given path with these parameters as its query.
     */
    public String buildUrl(String url) {
        // buildUpon keeps any query the url already has; these pairs are appended after it, and
        // Uri.Builder encodes them.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys set to null are left out: setChannel(null) gives a url with no channel key at
            // all.
            if (entry.getValue() != null) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.build().toString();
    }

    public static final class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            // String.valueOf turns numbers into text, so setAid(13) stores "13". Setting a key
            // again replaces its value but keeps the key's first position in the order.
            params.put(key, value != null ? String.valueOf(value) : null);
            return this;
        }

        public Builder setAppId(String appId) {
            return put("app_name", appId);
        }

        public Builder setVersionName(String versionName) {
            return put("version_name", versionName);
        }

        public Builder setOpenUdid(String openUdid) {
            return put("openudid", openUdid);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder setAid(int aid) {
            return put("aid", aid);
        }

        public Builder setUpdateVersion(String updateVersion) {
            return put("update_version", updateVersion);
        }

        public Builder setDeviceId(String deviceId) {
            return put("device_id", deviceId);
        }

        public Builder setInstallId(String installId) {
            return put("iid", installId);
        }

        public Builder setVersionCode(String versionCode) {
            return put("version_code", versionCode);
        }

        public Builder setDeviceModel(String deviceModel) {
            // The device model goes out under device_type, while setDeviceType below uses
            // device_platform_type.
            return put("device_type", deviceModel);
        }

        public Builder setDeviceType(String deviceType) {
            return put("device_platform_type", deviceType);
        }

        public Builder setOsVersion(String osVersion) {
            return put("os_version", osVersion);
        }

        public Builder setOsApi(int osApi) {
            return put("os_api", osApi);
        }

        public Builder setManifestVersion(String manifestVersion) {
            return put("manifest_version_code", manifestVersion);
        }

        public Builder setUpdateVersionCode(int updateVersionCode) {
            return put("update_version_code", updateVersionCode);
        }
    }
}
