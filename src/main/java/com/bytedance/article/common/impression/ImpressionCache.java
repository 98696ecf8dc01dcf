/*
 * LRU set of keys. add stores one shared placeholder value, so only presence and recency matter,
 * and maxSize counts entries because each entry weighs one.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.util.LruCache;

@TargetApi(12)
public final class ImpressionCache<K> extends LruCache<K,Object> {

    private static final Object EMPTY = new Object();

    public ImpressionCache(int maxSize) {
        super(maxSize);
    }

    public final void add(K key) {
        super.put(key, EMPTY);
    }
}
