/*
 * A callback pair: a boolean swipe query and a void swipe notification.
 */
package com.ss.android.basicapi.ui.compete;

public interface GestureCallback {
    boolean canSwipe();
    void onSwipe();
}
