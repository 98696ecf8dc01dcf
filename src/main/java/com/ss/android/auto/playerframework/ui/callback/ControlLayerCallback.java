package com.ss.android.auto.playerframework.ui.callback;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;

/**
 * Callback of a control layer: taps on play, pause and full screen, and the seek bar.
 */
public interface ControlLayerCallback extends PlayerControlListener {
}
