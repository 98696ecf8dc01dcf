/*
 * A player control listener that is also told, through onClosed, when the player closes.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.controls.callback;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;

public interface CloseCallback extends PlayerControlListener {
    void onClosed();
}
