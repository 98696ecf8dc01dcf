/*
 * Holds one partner's js-sdk permissions and builds the key they are cached under. The three
 * permission lists start empty and are filled by whoever reads the config, and fetchTime is left
 * for the caller to set. The key passed to the constructor is stored as given and is not checked
 * against buildKey.
 */
package com.ss.android.newmedia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The js-sdk rights of one partner page: the bridge calls, info items and events it may use, and
 * when they were fetched.
 */
public class JsConfig {
    public final String key;
    public final String partnerDomain;
    public final String clientId;
    public final List<String> callApis = new ArrayList<>();
    public final List<String> infoApis = new ArrayList<>();
    public final List<String> eventApis = new ArrayList<>();
    public long fetchTime;

    public JsConfig(String key, String partnerDomain, String clientId) {
        this.key = key;
        this.partnerDomain = partnerDomain;
        this.clientId = clientId;
    }

    /**
     * The cache key of a partner's config; null when either part is empty.
     */
    public static String buildKey(String partnerDomain, String clientId) {
        if (TextUtils.isEmpty(partnerDomain) || TextUtils.isEmpty(clientId)) {
            return null;
        }
        // Example: clientId "a" and partnerDomain "d" give "a@d"; the client id always comes
        // first.
        return clientId + "@" + partnerDomain;
    }
}
