// Outside SDK (common utility library, served by no registry): the callers' other name for CacheMap.
package com.bytedance.common.utility.collection;

public class ValueMap<K, V> extends CacheMap<K, V> {
}
