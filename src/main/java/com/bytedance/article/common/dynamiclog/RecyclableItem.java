/*
 * Base for objects returned to a per-class free list. recycle marks the item, resets it and pushes
 * it onto a singly linked list keyed by class name, holding at most 5000 items per class.
 */
package com.bytedance.article.common.dynamiclog;

import java.util.HashMap;

public abstract class RecyclableItem<T extends RecyclableItem> {
    private static final Object LOCK = new Object();
    private static HashMap<String, RecyclableItem> pool = new HashMap();
    private static HashMap<String, Integer> poolSizes = new HashMap();
    RecyclableItem nextInPool;
    int inUse;

    protected abstract void reset();

    public final void recycle() {
        // inUse becomes 1 on the first recycle, so recycling the same object again throws.
        if (this.inUse == 1) {
            throw new IllegalStateException("This item cannot be recycled because it is still in use by cache pool.");
        }
        this.inUse = 1;
        synchronized (LOCK) {
            RecyclableItem poolHead = pool.get(getClass().getName());
            int size = poolSizes.containsKey(getClass().getName()) ? poolSizes.get(getClass().getName()).intValue() : 0;
            // When the class already has 5000 pooled items, the object stays marked but is neither
            // reset nor pooled.
            if (size < 5000) {
                this.nextInPool = poolHead;
                reset();
                pool.put(getClass().getName(), this);
                poolSizes.put(getClass().getName(), Integer.valueOf(size + 1));
            }
        }
    }
}
