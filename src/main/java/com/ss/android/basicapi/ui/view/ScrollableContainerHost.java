/*
 * A single callback that a host screen implements and that is called before one of its lists
 * scrolls.
 */
package com.ss.android.basicapi.ui.view;

/**
 * A screen hosting scrollable containers; it gets ready before one of its lists scrolls.
 */
public interface ScrollableContainerHost {
    void prepareForScroll();
}
