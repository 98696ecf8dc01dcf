// Outside SDK (common utility library, served by no registry): working replacement of its
// MaxSizeLinkedHashMap, a LinkedHashMap that drops its eldest entry past a maximum size.
package com.bytedance.common.utility.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class MaxSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int mMaxSize;

    public MaxSizeLinkedHashMap(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, false);
    }

    public MaxSizeLinkedHashMap(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        mMaxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mMaxSize;
    }
}
