/*
 * A request cannot change once built: the Builder collects each value through chained setters, and
 * build() copies all eleven into final fields of a new request that exposes only getters. Unset
 * values keep their Java defaults, so adId is 0 and every reference is null, and nothing is
 * checked at build time. The headers map and the extra JSON object are assigned by reference, so
 * changes made to them after build show through the request.
 */
package com.ss.android.downloadad.api.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * One ad's download: the ad, the file to fetch (url, mime type, request headers), the app it
 * installs and the event tag and extra its events are reported with.
 */
public final class DownloadRequest {

    /**
     * The controller stores this request and its download id under this key, so two requests with
     * the same adId replace each other.
     */
    private final long adId;
    private final String logExtra;
    private final String downloadUrl;
    private final String source;
    private final String mimeType;
    /**
     * Each entry is added as a request header when the download is enqueued; null adds none.
     */
    private final Map<String, String> headers;
    private final JSONObject extra;
    /**
     * Becomes the download notification's title, with the guessed file name used when it is empty.
     * The confirmation dialog shows it in place of the url.
     */
    private final String appName;
    /**
     * Checked against installed packages, so a finished download of an app already on the device
     * is reported as installed rather than finished.
     */
    private final String packageName;
    private final String eventTag;
    private final String deepLink;

    private DownloadRequest(Builder builder) {
        adId = builder.adId;
        logExtra = builder.logExtra;
        downloadUrl = builder.downloadUrl;
        source = builder.source;
        mimeType = builder.mimeType;
        headers = builder.headers;
        extra = builder.extra;
        appName = builder.appName;
        packageName = builder.packageName;
        eventTag = builder.eventTag;
        deepLink = builder.deepLink;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSource() {
        return source;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public static final class Builder {
        private long adId;
        private String logExtra;
        private String downloadUrl;
        private String source;
        private String mimeType;
        private Map<String, String> headers;
        private JSONObject extra;
        private String appName;
        private String packageName;
        private String eventTag;
        private String deepLink;

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setEventTag(String eventTag) {
            this.eventTag = eventTag;
            return this;
        }

        public Builder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
