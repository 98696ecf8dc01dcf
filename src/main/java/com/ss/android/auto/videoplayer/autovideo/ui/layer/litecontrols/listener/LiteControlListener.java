/*
 * Adds a next-video click callback to the common player control callbacks, for the lite control
 * view.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols.listener;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

/**
 * Events of the lite control view; besides the common control events it has the next button.
 */
public interface LiteControlListener extends PlayerControlListener {

    void onNextClicked();
}
