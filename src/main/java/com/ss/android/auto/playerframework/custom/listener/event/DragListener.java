/*
 * Gesture callbacks: touch down, a free drag by x and y distance, a horizontal swipe adjusting a
 * target value, and the swipe's end with volume and brightness flags and the final value.
 */
package com.ss.android.auto.playerframework.custom.listener.event;

public interface DragListener {
    /**
     * 屏幕拖动
     */
    void onDragMove(final float xMove, final float yMove);

    /**
     * 左右拖动调整
     */
    void onSwipeAdjust(float fromX, int targetValue);

    /**
     * 拖动调整结束
     */
    void onSwipeEnd(float fromX, int targetValue, boolean settingVolume, boolean settingBrightness, int finalValue);

    void onGestureDown();
}
