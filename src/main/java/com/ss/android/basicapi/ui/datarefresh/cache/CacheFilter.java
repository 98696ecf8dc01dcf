/*
 * Decides whether a cached JSON item is kept by CacheStore.load.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import org.json.JSONObject;

public interface CacheFilter {
  boolean accept(JSONObject json);
}
