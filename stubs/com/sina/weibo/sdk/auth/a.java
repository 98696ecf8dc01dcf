// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its auth info (app key, redirect URI,
// scope), under the short (obfuscated) name the callers use.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class a {
    private final String appKey;
    private final String redirectUri;
    private final String scope;

    public a(Context context, String appKey, String redirectUri, String scope) {
        this.appKey = appKey;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }
}
