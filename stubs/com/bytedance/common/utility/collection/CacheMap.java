// Outside SDK (common utility library, served by no registry): its CacheMap, a map whose values are
// held weakly. This program has that map already (WeakValueMap); CacheMap is it under the
// library's name, with purge(), which drops the entries already collected.
package com.bytedance.common.utility.collection;

import com.bytedance.article.common.impression.WeakValueMap;

public class CacheMap<K, V> extends WeakValueMap<K, V> {
    public void purge() {
        size();
    }
}
