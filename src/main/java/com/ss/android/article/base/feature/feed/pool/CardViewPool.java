/*
 * Keeps released views grouped by an int view type so they can be handed out again. Each type has
 * its own pool, sized by the shared capacity, which is created on the first release of that type;
 * acquire never creates one.
 */
package com.ss.android.article.base.feature.feed.pool;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.common.Pools;

public final class CardViewPool<T extends View> {
	private int capacity;
	private SparseArray<Pools.Pool<T>> viewCache = new SparseArray();
	
	public CardViewPool(int capacity) {
		this.capacity = capacity;
		// The constructor throws for zero or negative capacity, so every per-type pool holds at
		// least one view.
		if (this.capacity <= 0) {
			throw new IllegalArgumentException("The ViewPool capacity must more than 0.");
		}
	}
	
	public final T acquire(int viewType) {
		Pools.Pool<T> pool = this.viewCache.get(viewType);
		// Returns null both when the type was never released and when its pool is empty.
		T result = pool == null ? null : pool.acquire();
		if (Logger.debug()) {
			Logger.d("CardViewPools", "CardViewPools.acquire: type = " + viewType + ", result = " + result);
		}
		return result;
	}

	public final boolean release(int viewType, T view) {
		Pools.Pool<T> pool = this.viewCache.get(viewType);
		if (pool == null) {
			pool = new Pools.SimplePool<>(this.capacity);
			this.viewCache.put(viewType, pool);
		}
		// The per-type pool decides whether the view is kept, and its answer is returned
		// unchanged.
		boolean ok = pool.release(view);
		if (Logger.debug()) {
			Logger.d("CardViewPools", "CardViewPools.release: type = " + viewType + ", result = " + ok);
		}
		return ok;
	}
}
