/*
 * Provides an object pool of fixed capacity, backed by an array used as a stack: release pushes
 * onto the end and acquire pops the item released most recently.
 */
package com.ss.android.article.common;

public final class Pools {
    public static abstract interface Pool<T> {
        public abstract T acquire();
        public abstract boolean release(T paramT);
    }

    public static final class SimplePool<T>
        implements Pools.Pool<T> {
        private final Object[] items;
        private int size;

        public SimplePool(int paramInt) {
            if (paramInt <= 0)
                throw new IllegalArgumentException("The max pool size must be > 0");
            this.items = new Object[paramInt];
        }

        @Override
        public final T acquire() {
        	// An empty pool returns null and creates nothing, so callers must allocate their own
        	// object when they get null.
        	if (size > 0) {
        		final int n = size - 1;
        		T t = (T) items[n];
        		items[n] = null;
        		size--;
        		return t;
        	} else {
        		return null;
        	}
        }

        @Override
        public final boolean release(T paramT) {
        	boolean present = false;
        	// Items are compared by identity, so releasing the same instance twice throws, while
        	// an equal but distinct object is accepted.
        	for (int i = 0; i < size; i++)
        		if (items[i] == paramT)
        			present = true;
            if(present)
            	throw new IllegalStateException("Already in the pool!");
            // A full pool does not keep the object and returns false; for example, a pool of size
            // 2 rejects a third release.
            if (size < items.length) {
            	items[size] = paramT;
            	size++;
            	return true;
            } else {
            	return false;
            }
        }
    }
}
