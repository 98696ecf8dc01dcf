package com.bytedance.article.common.monitor.dynamiclog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

/**
 * Per-class object pool: a singly linked list keyed by class name, holding at most 5000 items per
 * class, guarded by one lock.
 */
public abstract class ICacheItem<T extends ICacheItem> {
    /**
     * The item is in use
     */
    static final int FLAG_IN_USE = 1 << 0;

    private static final Object sPoolSync = new Object();

    private static HashMap<String, ICacheItem> cachePoolMap = new HashMap<>();
    private static HashMap<String, Integer> cachePoolSizeMap = new HashMap<>();

    int flags;

    private static final int MAX_POOL_SIZE = 5000;

    /**
     * Make sure the item is not in use, and then reset it to its initial stat and return it to
     * the pool.
     *
     * @throws IllegalStateException When the item is in use, you can not recycle it.
     */
    public void recycle() {
        // FLAG_IN_USE here means the item already sits in the pool, so recycling it twice would
        // link it into the list twice.
        if (flags == FLAG_IN_USE) {
            throw new IllegalStateException("This item cannot be recycled because it is still in use by cache pool.");
        }
        recycleUnchecked();
    }

    public boolean isInCachePool() {
        return flags == FLAG_IN_USE;
    }

    public boolean release(Class poolClass) {
        if (poolClass == null) {
            return false;
        }
        synchronized (sPoolSync) {
            String key = poolClass.getName();
            ICacheItem poolHead = cachePoolMap.get(key);
            if (poolHead == null) {
                return false;
            }
            // Drops the whole pool for that class, but the stored size is kept, so later recycles
            // see the old count.
            cachePoolMap.remove(key);
            return true;
        }
    }

    void recycleUnchecked() {
        flags = FLAG_IN_USE;
        synchronized (sPoolSync) {
            int poolSize;
            ICacheItem poolHead = cachePoolMap.get(getClass().getName());
            if (cachePoolSizeMap.containsKey(getClass().getName())){
                poolSize = cachePoolSizeMap.get(getClass().getName());
            } else {
                poolSize = 0;
            }

            // Once the pool holds 5000 items, further recycled items are left for the garbage
            // collector; the flag still stays set.
            if (poolSize < MAX_POOL_SIZE) {
                next = poolHead;
                cleanUp();
                cachePoolMap.put(getClass().getName(), this);
                cachePoolSizeMap.put(getClass().getName(), poolSize + 1);
            }
        }
    }

    ICacheItem next;

    /**
     * Copy the data from another ICacheItem.
     *
     * You can copy the data from another ICacheItem when you need to keep the data of the
     * source ICacheItem, then you can have your own copy of the data and keep on using it
     * safely even if the source ICacheItem recycled.
     *
     * @param icacheItem
     */
    abstract public void copyFrom(T icacheItem);

    protected abstract void cleanUp();

    protected static ICacheItem obtainUnChecked(Class poolClass) {
        if (poolClass == null) {
            return null;
        }
        synchronized (sPoolSync) {
            String key = poolClass.getName();
            ICacheItem poolHead = cachePoolMap.get(key);
            int poolSize;
            if (cachePoolSizeMap.containsKey(key)) {
                poolSize = cachePoolSizeMap.get(key);
            } else {
                poolSize = 0;
            }
            // Taking from the pool clears the flag and the link, so the item can be recycled
            // again.
            if (poolHead != null) {
                ICacheItem inst = poolHead;
                poolHead = poolHead.next;
                inst.next = null;
                inst.flags = 0;
                poolSize--;
                cachePoolMap.put(key, poolHead);
                cachePoolSizeMap.put(key, poolSize);
                return inst;
            }

            try {
                // Needs an accessible no-argument constructor; on failure the error is logged and
                // null returned.
                return (ICacheItem) poolClass.newInstance();
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }
    }
}
