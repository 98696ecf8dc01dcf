/*
 * Status listener with separate callbacks for entering and for leaving full screen.
 */
package com.ss.android.auto.playerframework.custom.listener;

public interface ScreenListener extends StatusListener {

    void onEnterFullScreen();

    void onExitFullScreen();
}
