/*
 * Control listener that is also told when the control layer is shown or hidden.
 */
package com.ss.android.auto.playerframework.custom.listener;

public interface ControlVisibilityListener extends PlayerControlListener{
    void onVisibilityChanged(boolean visible);
}
