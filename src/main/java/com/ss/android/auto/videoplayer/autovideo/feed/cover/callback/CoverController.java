/*
 * Joins PlayerControlListener and CoverCallback and adds reading and setting a muted flag.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover.callback;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

public interface CoverController extends PlayerControlListener, CoverCallback {

    boolean isMuted();

    void setMuted(boolean muted);
}
