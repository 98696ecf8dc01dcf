/*
 * Contract to turn a component's swipe-back gesture on and off.
 */
package com.ss.android.newmedia.app;

public interface SwipeBackControl {
    void enableSwipeBack();
    void disableSwipeBack();
}
