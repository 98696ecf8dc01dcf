/*
 * Swipe lifecycle callbacks. Footer maps each to a text change and reads the offset y in onMove.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();

}
