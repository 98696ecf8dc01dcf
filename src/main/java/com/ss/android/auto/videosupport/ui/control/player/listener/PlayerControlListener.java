/*
 * Callbacks a control view drives on its player: speed, toast, fullscreen, lock, auto-hide and
 * seek, added to the player event and framework control callbacks.
 */
package com.ss.android.auto.videosupport.ui.control.player.listener;

import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;

/**
 * The second parent has the same simple name as this interface, so it is written fully qualified.
 */
public interface PlayerControlListener extends PlayerEventListener, com.ss.android.auto.playerframework.custom.listener.PlayerControlListener {

    void setPlaybackSpeed(float speed);

    void showToast(String message);

    void setFullscreen(boolean fullscreen);

    void setLocked(boolean locked);

    void setAutoHideEnabled(boolean enabled);

    void seekTo(long position);
}
