// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach CacheMap; a(key) gets, a(key, value) puts.
package com.bytedance.common.utility.collection;

public class f<K, V> extends CacheMap<K, V> {
    public V a(K key) {
        return get(key);
    }

    public void a(K key, V value) {
        put(key, value);
    }
}
