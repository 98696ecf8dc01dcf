/*
 * Wraps whichever scrollable view a provider supplies, so an enclosing layout can ask whether it
 * is scrolled to the top and can hand it a fling. isViewAtTop checks the concrete view type.
 * isAtTop and flingScrollable fetch the view from the provider on every call, so the provider can
 * swap its view at any time. enableSlowFling only affects WebView flings, whose velocity it
 * divides by three.
 */
package com.ss.android.basicapi.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

public final class ScrollableContainer {

	/**
	 * Supplies the view that top checks and flings act on. Returning null makes isAtTop report
	 * true and makes flings do nothing.
	 */
	public static interface ScrollableChild {

		public View getScrollableView();

	}

	/**
	 * The SDK level is read once per instance and decides between fling and smooth scrolling for
	 * list views.
	 */
	private int sdkVersion = android.os.Build.VERSION.SDK_INT;

	private boolean slowFling;

	private ScrollableChild provider;

	public final void enableSlowFling() {
		this.slowFling = true;
	}

	public final void setProvider(ScrollableChild scrollablePovider) {
		this.provider = scrollablePovider;
	}

	public final View getScrollable() {
		return this.provider == null ? null : this.provider
				.getScrollableView();
	}

	/**
	 * return true when scroll view on top else return false
	 */
	public static boolean isViewAtTop(View view) {
		// View types not matched by any branch fall through to the final true, so they are treated
		// as at top.
		if (view instanceof AdapterView<?>) {
			AdapterView<?> adapterView = (AdapterView<?>) view;
			if (adapterView != null) {
					// scroll view is able to scroll down if any of these
					// conditions are satisfied:
					// 1) Its first visible position is > 0
					// 2) Its first visible position is 0 and the child at
					// position 0 has a negative top coordinate.
					int firstVisiblePosition = adapterView
							.getFirstVisiblePosition();
					View firstVisibleChild = adapterView.getChildAt(0);
				// An adapter view with no child counts as at top. Otherwise it is at top only when
				// position 0 is first and its top edge is exactly 0; e.g. a top of -12 px means it
				// is partly scrolled, and the method returns false.
				if (firstVisibleChild != null && (firstVisiblePosition != 0
						|| firstVisibleChild.getTop() != 0)) {
					return false;
					}
			} else {
				return false;
			}
		} else if (view instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) view;
			if (scrollView != null) {
				// Any vertical scroll offset above 0 means not at top.
				if (scrollView.getScrollY() > 0) {
					return false;
				}
			} else {
				return false;
			}
		} else if (view instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) view;
			if (recyclerView != null) {
				RecyclerView.LayoutManager layoutManager = recyclerView
						.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
					View firstVisibleChild = recyclerView.getChildAt(0);
					// Because && binds tighter than ||, having no child returns true on its own.
					// Otherwise item 0 must be first, with its top equal to the padding top or to
					// 0; e.g. padding 8 and top 8 returns true.
					if (firstVisibleChild == null
							|| firstVisiblePosition == 0
							&& (firstVisibleChild.getTop() == recyclerView
									.getPaddingTop()
							|| firstVisibleChild.getTop() == 0)) {
					return true;
				}
					return false;
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {
					StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
					// Any span whose first completely visible item is 0 puts the grid at top; e.g.
					// span results [3, 0] return true.
					int[] out = staggeredGridLayoutManager
							.findFirstCompletelyVisibleItemPositions(new int[staggeredGridLayoutManager
										   .getSpanCount()]);
					for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
						if (out[i] == 0) {
							return true;
						}
					}
					return false;
			}
				// A RecyclerView with any other kind of layout manager reports not at top.
				return false;
		} else {
				return false;
			}
		} else if (view instanceof ListView) {
			ListView listView = (ListView) view;
			if (listView != null) {
				int firstVisiblePosition = listView.getFirstVisiblePosition();
				if (firstVisiblePosition == 0) {
					View child = listView.getChildAt(firstVisiblePosition);
					if (child != null) {
						if (child.getTop() == 0) {
							return true;
						}
					}
				}
				return false;
			} else {
				return false;
			}
		} else if (view instanceof WebView) {
			WebView webView = (WebView) view;
			if (webView != null) {
				if (webView.getScrollY() > 0) {
					return false;
				}
			} else {
				return false;
			}
		} else if (view instanceof HeadSlideFrameLayout) {
			HeadSlideFrameLayout headSlideFrameLayout = (HeadSlideFrameLayout) view;
			HeadSlideFrameLayout.SlideListener actionListener = headSlideFrameLayout
					.getSlideListener();
			// When a slide listener is present, it must also report top. Without one, only the
			// scroll offset decides.
			if (actionListener != null) {
				if (!actionListener.isTop()
						|| headSlideFrameLayout.getScrollY() > 0) {
					return false;
				}
			} else {
				if (headSlideFrameLayout.getScrollY() > 0) {
					return false;
				}
			}
		}
		return true;
	}

	public final boolean isAtTop() {
		View scrollableView = getScrollable();
		if (scrollableView == null) {
			// If there is no scrollable view, always return true indicating we
			// are able to pull down to refresh
			return true;
		} else {
			return isViewAtTop(scrollableView);
		}
	}

	@SuppressLint("NewApi")
	public final void flingView(int velocityY, int scrollX, int scrollY,
			View scrollable) {
		// On API 21 and above, list views fling with the velocity. Older versions fall back to
		// smoothScrollBy with the passed scrollX and scrollY values.
		if (scrollable instanceof AbsListView) {
			AbsListView absListView = (AbsListView) scrollable;
			if (sdkVersion >= 21) {
				absListView.fling(velocityY);
			} else {
				absListView.smoothScrollBy(scrollX, scrollY);
			}
		} else if (scrollable instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) scrollable;
			scrollView.fling(velocityY);
		} else if (scrollable instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollable;
			// The RecyclerView fling gets no horizontal velocity.
			recyclerView.fling(0, velocityY);
		} else if (scrollable instanceof WebView) {
			int finalVelocityY;
			// Example: with slow fling enabled, a velocity of 3000 becomes 1000.
			if (slowFling) {
				finalVelocityY = (int) (velocityY / 3.0f);
			} else {
				finalVelocityY = velocityY;
			}
			WebView webView = (WebView) scrollable;
			webView.flingScroll(0, finalVelocityY);
		} else if (scrollable instanceof HeadSlideFrameLayout) {
			HeadSlideFrameLayout headSlideFrameLayout = (HeadSlideFrameLayout) scrollable;
			headSlideFrameLayout.flingScroll(velocityY);
		}
	}

	/**
	 * Fetches the view from the provider at call time. Nothing happens when there is no provider
	 * or no view.
	 */
	public final void flingScrollable(int velocityY, int scrollX, int scrollY) {
		flingView(velocityY, scrollX, scrollY, getScrollable());
	}
}
