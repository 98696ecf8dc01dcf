package com.ss.android.adwebview.base.api;

import android.content.Context;

/**
 * Holds app-wide ad context and event fields. The no-arg constructor leaves every field null.
 */
public final class AdWebViewConfig {
    public Context context;

    public String category;
    public String tag;
    public String label;
    public String extJson;
    public String extra;

    AdWebViewConfig(Builder builder) {
        // Keeps the application context so the config does not hold an Activity. It throws
        // NullPointerException if setContext was never called.
        context = builder.context.getApplicationContext();
        category = builder.category;
        tag = builder.tag;
        label = builder.label;
        extJson = builder.extJson;
        extra = builder.extra;
    }

    public AdWebViewConfig() {
    }

    public static final class Builder {
        private Context context;
        private String category;
        private String tag;
        private String label;
        private String extJson;
        private String extra;

        public final Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public final Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public final Builder setExtJson(String extJson) {
            this.extJson = extJson;
            return this;
        }

        public final Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Nothing is validated here; a missing context fails inside the constructor.
         */
        public final AdWebViewConfig build() {
            return new AdWebViewConfig(this);
        }
    }
}
