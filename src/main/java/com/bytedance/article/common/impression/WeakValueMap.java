/*
 * Maps keys to values held only through weak references, so the map doesn't keep its values alive.
 * Each value is wrapped in a WeakValue tied to one shared reference queue. Once the collector
 * clears a value, its wrapper is put in that queue. Every public method drains the queue through
 * poll, which drops the key of each cleared value.
 */
package com.bytedance.article.common.impression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 弱Value Map
 */

public class WeakValueMap<K, V> {

    private final HashMap<K, WeakValue<K, V>> mMap = new HashMap<>();

    private final ReferenceQueue<V> mReferenceQueue = new ReferenceQueue<>();

    private void poll() {
        for (WeakValue<K, V> wv; (wv = (WeakValue<K, V>) mReferenceQueue.poll())
                != null; ) {
            if (!mMap.isEmpty()) {
                mMap.remove(wv.mKey);
            }
        }
    }

    public V get(K K) {
        poll();
        if (K == null) {
            return null;
        }
        WeakValue<K, V> mWeakValue = mMap.get(K);

        if (mWeakValue != null) {
            return mWeakValue.get();
        }

        return null;
    }

    public void put(K K, V V) {
        if (K == null || V == null) {
            return;
        }
        // Removing the old entry and then polling consumes any already-queued wrapper for this key
        // before the new value is stored.
        mMap.remove(K);
        poll();
        WeakValue<K, V> mWeakValue = new WeakValue<>(K, V, mReferenceQueue);
        mMap.put(K, mWeakValue);
    }

    public void remove(K K) {
        poll();
        if (K == null) {
            return;
        }
        mMap.remove(K);
    }

    public void clear() {
        mMap.clear();
        poll();
    }

    public boolean isEmpty() {
        poll();
        return mMap.isEmpty();
    }

    public int size() {
        poll();
        return mMap.size();
    }

    static final class WeakValue<K, V> extends WeakReference<V> {

        /**
         * Kept so poll can find the map entry after the value itself has been cleared.
         */
        final K mKey;

        public WeakValue(K newKey, V value,
                         ReferenceQueue<V> queue) {
            super(value, queue);
            this.mKey = newKey;
        }
    }

}
