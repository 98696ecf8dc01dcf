/*
 * Set through SwipeOverlay.setOnSwipeListener; the return becomes checkSwipe's result.
 */
package com.ss.android.common.ui.view;

/**
 * Told of a horizontal swipe over a page; true when it was handled.
 */
public interface SwipeCallback {
    boolean onSwipeRight();

    boolean onSwipeLeft();
}
