/*
 * Called from a refreshable view's overScrollBy with the raw deltas, these methods pick the axis
 * from the layout's scroll direction. When a fling carries past the start or end by more than the
 * fuzzy threshold, the layout goes to OVERSCROLLING and the matching loading layout scrolls by the
 * scaled overshoot. When the fling settles back near an edge, or a touch arrives while
 * over-scrolling, the state returns to RESET. The shorter overloads fill in scrollRange 0,
 * threshold 0 and scale 1.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Turns the over-scroll of a refreshable view (a fling past its edge) into a show of the loading
 * layout, for views that report over-scroll through overScrollBy.
 */
public final class OverscrollHelper {
    /**
     * A scale of 1 shows the full overshoot.
     */
    static final float DEFAULT_OVERSCROLL_SCALE = 1f;

    private OverscrollHelper() {
    }

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final int scrollRange, final boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    /**
     * scrollRange: how far the view scrolls; fuzzyThreshold: pixels of slack at the edges;
     * scaleFactor: how much of the over-scroll shows.
     */
    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final int scrollRange, final int fuzzyThreshold,
                                    final float scaleFactor, final boolean isTouchEvent) {
        // Only the axis the layout scrolls on is used; the values for the other axis are ignored.
        final int deltaValue, currentScrollValue, scrollValue;
        switch (view.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                deltaValue = deltaX;
                scrollValue = scrollX;
                currentScrollValue = view.getScrollX();
                break;
            case VERTICAL:
            default:
                deltaValue = deltaY;
                scrollValue = scrollY;
                currentScrollValue = view.getScrollY();
                break;
        }
        // Only a fling (not a touch) shows the loading layout, and not while refreshing.
        if (view.isPullToRefreshOverScrollEnabled() && !view.isRefreshing()) {
            final PullToRefreshBase.Mode mode = view.getMode();
            if (mode.permitsPullToRefresh() && !isTouchEvent && deltaValue != 0) {
                // This is where the content would end up after the delta. For example, scrollY 10
                // and deltaY -30 give -20, which is past the top.
                final int newScrollValue = (deltaValue + scrollValue);
                if (newScrollValue < (0 - fuzzyThreshold)) {
                    if (mode.showHeaderLoadingLayout()) {
                        // The state changes only while the layout is still unscrolled. A
                        // continuing over-scroll keeps adjusting the scroll without setting the
                        // state again.
                        if (currentScrollValue == 0) {
                            view.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        // The negative result brings the header into view. With the current scroll
                        // at 0, a new value of -20 and scale 1, the header shows 20 pixels;
                        // setHeaderScroll clamps this to the maximum pull.
                        view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
                    }
                } else if (newScrollValue > (scrollRange + fuzzyThreshold)) {
                    if (mode.showFooterLoadingLayout()) {
                        if (currentScrollValue == 0) {
                            view.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        // Subtracting scrollRange leaves only the overshoot past the end. For
                        // example, a range of 500 and a new value of 540 give 40, a positive
                        // scroll that shows the footer.
                        view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
                    }
                } else if (Math.abs(newScrollValue) <= fuzzyThreshold || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                    view.setState(PullToRefreshBase.State.RESET);
                }
            } else if (isTouchEvent && PullToRefreshBase.State.OVERSCROLLING == view.getState()) {
                view.setState(PullToRefreshBase.State.RESET);
            }
        }
    }

    /**
     * OVER_SCROLL_ALWAYS and OVER_SCROLL_IF_CONTENT_SCROLLS both count as enabled. Only
     * OVER_SCROLL_NEVER turns the helper off, through isPullToRefreshOverScrollEnabled.
     */
    static boolean isAndroidOverScrollEnabled(View view) {
        return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
