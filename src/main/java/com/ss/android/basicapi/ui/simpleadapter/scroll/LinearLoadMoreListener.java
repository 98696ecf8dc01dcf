/*
 * Asks the subclass to load more items when a linear list has been scrolled downward near its end.
 * The check runs on each scroll event and again when scrolling goes idle. Only scrolls with |dy| >
 * 1 update the remembered delta, and the delta is reset to 0 after each load, so another load
 * needs a new downward scroll.
 */
package com.ss.android.basicapi.ui.simpleadapter.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.throttle.Throttle;

public abstract class LinearLoadMoreListener extends RecyclerView.OnScrollListener {

	private Throttle loadThrottle;
	private LinearLayoutManager layoutManager;

	private int scrollDelta;

	public LinearLoadMoreListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		loadThrottle = new Throttle(600L);
	}

	@Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (Math.abs(dy) > 1) {
			scrollDelta = dy;
		}

		if (shouldLoadMore()) {
			onLoadMore();
			scrollDelta = 0;
		}
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}

		if (shouldLoadMore()) {
			onLoadMore();
			scrollDelta = 0;
		}
	}

	/**
	 * Worked case: with 20 items, load is 18, so at the default preload of 3 loading proceeds once
	 * firstVisible reaches 15. The argument passed is true only when firstVisible is 18. The
	 * throttle is checked last, only after the other checks pass.
	 */
	private boolean shouldLoadMore() {
		if (scrollDelta <= 0) {
			return false;
		}

		if (layoutManager == null) {
			return false;
		}

		int firstVisible = layoutManager.findLastVisibleItemPosition();
		int lastVisible = layoutManager.getItemCount() - 1;

		// reach end of the stream
		int load = lastVisible - 1;
		if (load > firstVisible + getPreloadCount()
				|| isLoadBlocked()
				|| !loadThrottle.allow()) {
			return false;
		}

		// impl. can do something when load state changed
		onLoadStateChanged(load == firstVisible);

		return true;
	}

	public abstract void onLoadMore();

	// implementation can do something when load state changed
	public void onLoadStateChanged(boolean hitBottom) {

	}

	public boolean isLoadBlocked() {
		return false;
	}

	public int getPreloadCount() {
		return 3;
	}
}
