/*
 * Status listener that adds one callback for switching the display mode.
 */
package com.ss.android.auto.playerframework.custom.listener;

public interface ModeListener extends StatusListener {

    /**
     * 全屏/小屏
     */
    void onModeChanged();
}
