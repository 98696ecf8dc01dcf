package com.ss.android.auto.videoplayer.autovideo.feed.cover.callback;

import com.ss.android.auto.playerframework.core.listener.PlayerControlListener;

/**
 * Joins player control with the cover callbacks into one type.
 */
public interface CoverController extends PlayerControlListener, CoverCallback {
}
