/*
 * Holds a single callback that fires when the screen is tapped.
 */
package com.ss.android.auto.playerframework.custom.listener.event;

public interface ActionListener {
    /**
     * 触碰屏幕事件，PlayerControlListener订阅该事件
     */
    void onTapAction();
}
