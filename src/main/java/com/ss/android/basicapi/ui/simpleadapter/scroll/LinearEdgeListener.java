package com.ss.android.basicapi.ui.simpleadapter.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.throttle.Throttle;

/**
 * when the list settles near the end of the stream, or all items fit from the top, call {@link LinearEdgeListener#onLoadMore()};
 * on every vertical scroll of more than one pixel, call {@link LinearEdgeListener#onScrolledNearEdge}
 */
public abstract class LinearEdgeListener extends RecyclerView.OnScrollListener {

	private LinearLayoutManager layoutManager;
	private Throttle loadThrottle;

	private int scrollDelta;

	public LinearEdgeListener(LinearLayoutManager layoutManager) {

		this.layoutManager = layoutManager;
		// A zero interval still goes through the throttle so the idle check stays the same as in
		// the other listeners.
		loadThrottle = new Throttle(0L);
	}

	@Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only the sign of the last real vertical move matters for the idle check below.
		if (Math.abs(dy) > 1) {
			scrollDelta = dy;
			onScrolledNearEdge();
		}
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}

		// Visible count plus first position gives one past the last visible position, so it equals
		// the total when the list ends on screen.
		int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
		int visibleItemCount = recyclerView.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int lastVisibleItemPosition = firstVisibleItemPosition + visibleItemCount;
		View childView = layoutManager.getChildAt(0);
		int offset = 0;
		if (childView != null) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
			// Offset zero means the first child sits flush with the top, margin included.
			offset = childView.getTop() - layoutParams.topMargin;
		}
		boolean hitTop = firstVisibleItemPosition == 0 && lastVisibleItemPosition == totalItemCount && offset == 0;

		// With 20 items, positions from 18 on count as near the end after a downward scroll;
		// hitTop needs no scroll direction.
		if (scrollDelta > 0 && lastVisibleItemPosition >= 0.9f * totalItemCount || hitTop) {

			// near the end of the stream, or the whole list is shown from the top

			if (!loadThrottle.allow()) {
				return;
			}

			onLoadMore();
		}
	}

	public abstract void onLoadMore();

	public void onScrolledNearEdge() {

	}

}
