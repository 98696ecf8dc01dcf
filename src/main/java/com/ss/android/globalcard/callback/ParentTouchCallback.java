/*
 * Declares the single hook a child calls to toggle its host's touch handling: false pauses it and
 * true restores it.
 */
package com.ss.android.globalcard.callback;

/**
 * Implemented by a host whose own touch handling (such as sliding between pages) must pause while
 * a child view handles a horizontal gesture.
 */
public interface ParentTouchCallback {
    void setParentTouchEnabled(boolean enabled);
}
