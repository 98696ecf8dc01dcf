/*
 * Asks the subclass to load more items when a staggered grid has been scrolled downward near its
 * end, checking on each scroll event and on idle. loadRequested is set whenever a load fires or
 * requestLoad is called. On idle, if the top of the grid is within the preload count while that
 * flag is set, the adapter is fully refreshed, and the flag is cleared once the first spans start
 * at 0.
 */
package com.ss.android.basicapi.ui.simpleadapter.scroll;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ss.android.basicapi.ui.throttle.Throttle;

public abstract class StaggeredLoadMoreListener extends RecyclerView.OnScrollListener {

	private Throttle loadThrottle;
	private int[] lastPositions;
	private StaggeredGridLayoutManager layoutManager;
	private boolean loadRequested;
	private int scrollDelta;

	public StaggeredLoadMoreListener(StaggeredGridLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		loadThrottle = new Throttle(600L);

		if (layoutManager != null) {
			lastPositions = new int[layoutManager.getSpanCount()];
		}
	}

	@Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (Math.abs(dy) > 1) {
			scrollDelta = dy;
		}

		if (shouldLoadMore()) {
			onLoadMore();
			loadRequested = true;
			scrollDelta = 0;
		}
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}

		// Reuses the array as an output buffer and takes the smallest first-visible position
		// across spans. If the array is null the minimum stays Integer.MAX_VALUE and the refresh
		// is skipped.
		lastPositions = layoutManager.findFirstVisibleItemPositions(lastPositions);
		int count = lastPositions == null ? 0 : lastPositions.length;
		int pos = Integer.MAX_VALUE;
		for (int i = 0; i < count; ++i) {
			if (lastPositions[i] < pos) {
				pos = lastPositions[i];
			}
		}
		if (pos <= getPreloadCount() && loadRequested) {
			if (recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}

			// This reads the first two spans, or only the first when the grid has one span.
			if (lastPositions[0] == 0 && (lastPositions.length < 2 || lastPositions[1] == 1 ||
					lastPositions[1] == 0)) {
				loadRequested = false;
			}
		}

		if (shouldLoadMore()) {
			onLoadMore();
			scrollDelta = 0;
			loadRequested = true;
		}
	}

	/**
	 * Each span's last visible position plus one is tested. Below 48 items, 40 items need a
	 * position of at least 28; otherwise, 100 items need at least 85. The throttle is asked only
	 * once a span passes the position check.
	 */
	private boolean shouldLoadMore() {
		if (scrollDelta <= 0) {
			return false;
		}

		if (layoutManager == null) {
			return false;
		}

		int totalItemCount = layoutManager.getItemCount();
		int[] into = new int[layoutManager.getSpanCount()];
		layoutManager.findLastVisibleItemPositions(into);
		for (int val : into) {
			int pos = val + 1;
			if (totalItemCount < 48) {
				if (pos >= (int) (totalItemCount * 0.7f) && !isLoadBlocked() && loadThrottle.allow()) {
					return true;
				}
			} else if (pos + 15 >= totalItemCount && !isLoadBlocked() && loadThrottle.allow()) {
				// within 15 items of the end
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes the next idle near the top trigger a full adapter refresh.
	 */
	public final void requestLoad() {
		loadRequested = true;
	}

	public abstract void onLoadMore();

	public boolean isLoadBlocked() {
		return false;
	}

	public int getPreloadCount() {
		return 0;
	}
}
