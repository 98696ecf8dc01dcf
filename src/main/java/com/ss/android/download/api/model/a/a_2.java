/*
 * Stores the app's identity in plain public fields. A chain of one-letter setters fills them; each
 * setter stores one value and returns the same object, so the calls can be strung together in any
 * order.
 */
package com.ss.android.download.api.model.a;

/**
 * The app as the download library reports it: app id (b), name (a), channel (c), version (d) and
 * version code (e); a() ends the chain.
 */
public class a_2 {
    public String appId;
    public String appName;
    public String channel;
    public String version;
    public String versionCode;

    /**
     * The setters check nothing, so null or empty values are stored as given.
     */
    public a_2 b(String appId) {
        this.appId = appId;
        return this;
    }

    public a_2 a(String appName) {
        this.appName = appName;
        return this;
    }

    public a_2 c(String channel) {
        this.channel = channel;
        return this;
    }

    public a_2 d(String version) {
        this.version = version;
        return this;
    }

    public a_2 e(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public a_2 a() {
        return this;
    }
}
