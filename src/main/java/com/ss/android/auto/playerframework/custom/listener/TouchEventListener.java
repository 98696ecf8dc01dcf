/*
 * Control listener that also receives raw touch events from the layout holding the controls.
 */
package com.ss.android.auto.playerframework.custom.listener;

import android.view.MotionEvent;

public interface TouchEventListener extends PlayerControlListener {
    /**
     * 用于在控件承载布局上处理Touch事件
     */
    void onTouchEvent(MotionEvent event);
}
