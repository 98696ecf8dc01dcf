package com.ss.android.auto.playerframework.ui.callback;

import com.ss.android.auto.playerframework.custom.listener.StatusListener;

/**
 * Callback of a cover layer: the player states the cover follows.
 */
public interface CoverLayerCallback extends StatusListener {
}
