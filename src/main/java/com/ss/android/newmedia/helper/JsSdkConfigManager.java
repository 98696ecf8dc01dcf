/*
 * Caches per-partner JS SDK configs, each listing the call, info and event API names allowed for a
 * partner domain and client id. getConfig answers from the cache while an entry is fresh;
 * otherwise it queues a background load and returns null. ConfigLoaderCallback runs requestConfig
 * and passes the result to cacheConfig, which stamps it, stores it and reports it to
 * JsBridgeHandler. The cache and the loader are built once, in the constructor of the single
 * instance.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import com.ss.android.newmedia.model.JsConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsSdkConfigManager {
    private static JsSdkConfigManager instance;
    /**
     * Keyed by JsConfig.buildKey(partnerDomain, clientId); each entry carries its own fetchTime
     * for expiry.
     */
    private final MaxSizeLinkedHashMap<String, JsConfig> configCache;
    private TaskExecutor.TaskCallback<String, String, String, Void, JsConfig> configLoaderCallback;
    private TaskExecutor<String, String, String, Void, JsConfig> configLoader;
    private final Context context;
    /**
     * Returned for an empty key, so such callers get a non-null config and no request is made.
     */
    private final JsConfig emptyConfig;

    public static synchronized JsSdkConfigManager getInstance(Context context) {
        JsSdkConfigManager jsSdkConfigManager;
        synchronized (JsSdkConfigManager.class) {
            if (instance == null) {
                instance = new JsSdkConfigManager(context);
            }
            jsSdkConfigManager = instance;
        }
        return jsSdkConfigManager;
    }

    private JsSdkConfigManager(Context context) {
        // Application context, because the process-wide instance holds it.
        this.context = context.getApplicationContext();
        this.configCache = new MaxSizeLinkedHashMap(16, 16);
        this.emptyConfig = new JsConfig("", null, null);
        this.configLoaderCallback = new ConfigLoaderCallback(this);
        this.configLoader = new TaskExecutor(16, 2, this.configLoaderCallback);
    }

    /**
     * Returns a fresh cached config, emptyConfig for an empty key, or null while a load is queued;
     * callers learn of loaded configs through JsBridgeHandler.onJsConfigLoaded.
     */
    public final JsConfig getConfig(String partnerDomain, String clientId) {
        String key = JsConfig.buildKey(partnerDomain, clientId);
        if (StringUtils.isEmpty(key)) {
            return this.emptyConfig;
        }
        JsConfig jsConfig = this.configCache.get(key);
        long currentTimeMillis = System.currentTimeMillis();
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this.context);
        // a cached config stays valid for 10 minutes, or 20 minutes while offline
        if (jsConfig != null && (currentTimeMillis - jsConfig.fetchTime < 600000 || (!networkAvailable && currentTimeMillis - jsConfig.fetchTime < 1200000))) {
            return jsConfig;
        }
        // Example: a config fetched 15 minutes ago is returned while offline, but online it is
        // treated as stale and reloaded. Offline with nothing fresh, no load is queued and null
        // comes back.
        if (networkAvailable) {
            this.configLoader.execute(key, partnerDomain, clientId, null);
        }
        return null;
    }

    static JsConfig requestConfig(String key, String partnerDomain, String clientId) {
        // A null result reaches cacheConfig, which then reports null instead of caching.
        if (StringUtils.isEmpty(partnerDomain) || StringUtils.isEmpty(clientId)) {
            return null;
        }
        JsConfig jsConfig;
        JSONObject data;
        try {
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildApiUrl("/client_auth/js_sdk/config/v1/"));
            urlBuilder.addParam("client_id", clientId);
            urlBuilder.addParam("partner_domain", partnerDomain);
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build());
            // An empty response, a response ApiRequest does not count as success, or a missing
            // data object each give null, and so does any exception while requesting or parsing.
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            JSONObject json = new JSONObject(response);
            if (!ApiRequest.isSuccess(json)) {
                return null;
            }
            data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            jsConfig = new JsConfig(key, partnerDomain, clientId);
        } catch (Exception e) {
            return null;
        }
        // A failure while filling the lists is ignored, and the config is returned with whatever
        // names were added so far.
        try {
            fillStrings(data.optJSONArray("call"), jsConfig.callApis);
            fillStrings(data.optJSONArray("info"), jsConfig.infoApis);
            fillStrings(data.optJSONArray("event"), jsConfig.eventApis);
        } catch (Exception e) {
        }
        return jsConfig;
    }

    final void cacheConfig(String key, JsConfig jsConfig, String partnerDomain) {
        if (key == null) {
            return;
        }
        if (jsConfig != null) {
            // fetchTime marks when the result was cached, after the request finished, and drives
            // the 10 and 20 minute checks in getConfig.
            jsConfig.fetchTime = System.currentTimeMillis();
            this.configCache.put(key, jsConfig);
        }
        // Reported even for a null config, so a failed load also reaches JsBridgeHandler, with
        // null.
        JsBridgeHandler.onJsConfigLoaded(key, jsConfig, partnerDomain);
    }

    private static void fillStrings(JSONArray jsonArray, List<String> list) {
        if (jsonArray != null && list != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String value = jsonArray.optString(i);
                // Empty names are skipped rather than added to the list.
                if (!StringUtils.isEmpty(value)) {
                    list.add(value);
                }
            }
        }
    }
}
