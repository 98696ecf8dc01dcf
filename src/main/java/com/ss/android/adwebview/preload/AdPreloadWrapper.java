/*
 * Holds the parsed preload description for one ad: expiry seconds, an optional showcase config, a
 * string-to-string mapping and an ordered map of resource models. PreloadStorage builds instances
 * through parse, and AdPreloadManagerV2 hands out their models.
 */
package com.ss.android.adwebview.preload;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdPreloadWrapper  {
    private long                        expireSeconds;
    private ShowcaseConfig              showcase;
    private Map<String, String>         mapping;
    private LinkedHashMap<String, PreloadResource> models;

    public AdPreloadWrapper() {
    }

    @Nullable
    public final LinkedHashMap<String, PreloadResource> getModels() {
        return models;
    }

    /**
     * A null input gives null. Each section missing from the JSON leaves its field null, so
     * getModels can return null.
     */
    public static AdPreloadWrapper parse(JSONObject resource) {
        if (resource == null) {
            return null;
        }

        AdPreloadWrapper info = new AdPreloadWrapper();
        // optLong yields 0 when the key is absent.
        info.expireSeconds = resource.optLong("expire_seconds");
        JSONObject showcase = resource.optJSONObject("showcase");
        if (showcase != null) {
            info.showcase = new ShowcaseConfig();
            info.showcase.loadFromJson(showcase);
        }
        JSONObject mapping = resource.optJSONObject("mapping");
        if (mapping != null) {
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = mapping.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, mapping.optString(key));
            }
            info.mapping = map;
        }
        JSONObject models = resource.optJSONObject("models");
        if (models != null) {
            // The models map holds at most 80 entries. With 81 keys, the first one read is dropped
            // and the last 80 in iteration order remain.
            LinkedHashMap<String,PreloadResource> map = new LinkedHashMap<String, PreloadResource>() {
                @Override
                protected final boolean removeEldestEntry(Map.Entry eldest) {
                    return size() > 80;
                }
            };
            Iterator<String> keys = models.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                PreloadResource model = new PreloadResource();
                // A value that is not a JSON object gives null here. loadFromJson then returns at
                // once, and a model of type -1 is still stored under that key.
                model.loadFromJson(models.optJSONObject(key));
                map.put(key, model);
            }
            info.models = map;
        }

        return info;
    }
}
