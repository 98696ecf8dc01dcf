/*
 * Parses the showcase section of an ad's preload description into a set of first-page resource
 * keys, layout data and a content type.
 */
package com.ss.android.adwebview.preload;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Showcase preload configuration.
 */
public final class ShowcaseConfig {
    /** Resource keys need preloaded when open first page. */
    private Set<String> firstPageResources;
    /** Layout data. */
    private String layoutData;
    /** Content type. */
    private String contentType;

    public ShowcaseConfig() {
    }

    /**
     * A null input leaves every field null. A missing first_page_resource array leaves the set
     * null, and repeated keys in the array collapse to one.
     */
    public final void loadFromJson(JSONObject showcase) {
        if (showcase == null) {
            return;
        }

        JSONArray firstPageResource = showcase.optJSONArray("first_page_resource");
        if (firstPageResource != null) {
            firstPageResources = new HashSet<>();
            for (int i = 0; i < firstPageResource.length(); i++) {
                firstPageResources.add(firstPageResource.optString(i));
            }
        }
        // optString returns an empty string rather than null when the key is absent.
        layoutData = showcase.optString("layout_data");
        contentType = showcase.optString("content_type");
    }
}
