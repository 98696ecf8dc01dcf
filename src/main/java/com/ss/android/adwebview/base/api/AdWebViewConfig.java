/*
 * A builder collects the context and the app facts, and build() copies them into a config whose
 * fields stay public and writable afterwards.
 */
package com.ss.android.adwebview.base.api;

import android.content.Context;

/**
 * Holds the app's context and the app facts (name, aid, version, channel) that pages ask for. The no-arg constructor leaves every field null.
 */
public final class AdWebViewConfig {
    public Context context;

    public String appName;
    public String aid;
    public String channel;
    public String appVersion;
    public String versionCode;

    AdWebViewConfig(Builder builder) {
        // Keeps the application context rather than the one passed in, so a config never holds an
        // Activity alive. setContext must be given a non-null context before build(), or this
        // dereference throws.
        context = builder.context.getApplicationContext();
        appName = builder.appName;
        aid = builder.aid;
        channel = builder.channel;
        appVersion = builder.appVersion;
        versionCode = builder.versionCode;
    }

    /**
     * Lets the fields be filled in directly instead of through Builder.
     */
    public AdWebViewConfig() {
    }

    public static final class Builder {
        private Context context;
        private String appName;
        private String aid;
        private String channel;
        private String appVersion;
        private String versionCode;

        public final Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public final Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public final Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public final Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public final Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * The setters can be called in any order and more than once, and the last value wins. Any
         * string never set stays null.
         */
        public final AdWebViewConfig build() {
            return new AdWebViewConfig(this);
        }
    }
}
