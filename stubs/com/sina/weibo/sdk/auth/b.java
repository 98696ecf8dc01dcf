// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its access token, under the short
// (obfuscated) names the callers use: a(bundle) reads one from the auth result, b() the uid,
// c() the token, d() the expiry time (ms).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class b {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public static b a(Bundle bundle) {
        b token = new b();
        if (bundle != null) {
            token.uid = bundle.getString("uid", "");
            token.token = bundle.getString("access_token", "");
            String expiresIn = bundle.getString("expires_in");
            if (expiresIn != null && expiresIn.length() > 0) {
                try {
                    token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                } catch (NumberFormatException ignored) {
                    token.expiresTime = 0;
                }
            }
        }
        return token;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}
