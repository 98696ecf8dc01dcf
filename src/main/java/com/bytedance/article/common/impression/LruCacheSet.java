/*
 * Uses LruCache as a bounded set of keys, each mapped to one shared placeholder object, with
 * least-recently-used eviction.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.util.LruCache;

@TargetApi(12)
public class LruCacheSet<K> extends LruCache<K, Object> {

    private static final Object sValue = new Object();

    public LruCacheSet(int size) {
        super(size);
    }

    public void add(K key) {
        super.put(key, sValue);
    }
}
