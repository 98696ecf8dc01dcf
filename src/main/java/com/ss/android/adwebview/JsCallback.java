/*
 * Keeps a per-host table of bridge grants in a lazily created singleton and answers a page's
 * config call from it. Lookup and authorization are both synchronized on the instance, so grants
 * are read under one lock; authorize can call getPermissionEntry because that lock is reentrant.
 */
package com.ss.android.adwebview;

import android.text.TextUtils;

import com.ss.android.adwebview.base.JsCallResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which js bridge methods and device infos the pages of each host may use. A host is allowed only
 * what has been granted to it in this process; a page asking for a host with no grant is refused.
 */
public final class JsCallback {

    /**
     * The grant of one host: the bridge methods it may call and the infos (device_id, user_id)
     * it may read.
     */
    public static final class PermissionEntry {
        public final List<String> allowedMethods = new ArrayList<>();
        public final List<String> allowedInfos = new ArrayList<>();
    }

    public interface JsCallResultListener {
        void onJsCallResult(JsCallResult result);
    }

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile JsCallback sInstance;

    private final Map<String, PermissionEntry> entries = new HashMap<>();

    private JsCallback() {
    }

    public static JsCallback getInstance() {
        if (sInstance == null) {
            synchronized (JsCallback.class) {
                if (sInstance == null) {
                    sInstance = new JsCallback();
                }
            }
        }
        return sInstance;
    }

    public synchronized PermissionEntry getPermissionEntry(String host) {
        // A null or empty host gives null without a map lookup, the same answer as a host with no
        // grant.
        return TextUtils.isEmpty(host) ? null : entries.get(host);
    }

    /**
     * Answers the page's config call for the host: code 1 with the grant when the host has one,
     * code 0 otherwise. The answer is known at once, so the grant (or an empty one) is returned
     * and the listener is not needed.
     */
    public synchronized PermissionEntry authorize(String host, String clientId, JsCallResult result,
                                                  JsCallResultListener listener) {
        PermissionEntry entry = getPermissionEntry(host);
        // result must not be null, since both branches write to it; a refused host still gets a
        // non-null empty grant, so callers can read both lists without a null check.
        if (entry == null) {
            result.setCode(0);
            result.setRetMessage("JSB_NO_PERMISSION");
            return new PermissionEntry();
        }
        result.setCode(1);
        return entry;
    }
}
