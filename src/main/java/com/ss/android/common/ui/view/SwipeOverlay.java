/*
 * SwipeOverlayFrameLayout implements it; a null listener there turns reporting off.
 */
package com.ss.android.common.ui.view;

/**
 * A layout that reports horizontal swipes over it.
 */
public interface SwipeOverlay {
    void setOnSwipeListener(SwipeCallback listener);
}
