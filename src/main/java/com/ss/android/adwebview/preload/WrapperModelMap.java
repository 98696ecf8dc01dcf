/*
 * A map of resource models bound to one AdPreloadWrapper that drops its oldest entry once more
 * than 80 are held.
 */
package com.ss.android.adwebview.preload;

import java.util.LinkedHashMap;
import java.util.Map;

class WrapperModelMap extends LinkedHashMap<String, PreloadResource> {
    final AdPreloadWrapper wrapper;

    WrapperModelMap(AdPreloadWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, PreloadResource> eldest) {
        return size() > 80;
    }

}
