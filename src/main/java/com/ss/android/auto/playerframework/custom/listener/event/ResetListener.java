/*
 * Holds a single callback to reset the whole player.
 */
package com.ss.android.auto.playerframework.custom.listener.event;

public interface ResetListener {

    /**
     * 整体重置
     */
    void onReset();

}
