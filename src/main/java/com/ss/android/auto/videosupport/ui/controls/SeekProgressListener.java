/*
 * Forwards each SeekBar callback unchanged to the host's player as a PlayerControlListener, so the
 * player alone decides what a drag does. Callbacks are dropped while no player is attached.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.widget.SeekBar;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControlView host;

    SeekProgressListener(VideoControlView host) {
        this.host = host;
    }

    /*进度改变*/
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast requires the attached player to implement this package's PlayerControlListener;
        // otherwise it throws ClassCastException.
        if (host.player != null) {
            ((PlayerControlListener) host.player).onProgressChanged(seekBar, progress, fromUser);
        }
    }

    /*开始拖动滚动条*/
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (host.player != null) {
            ((PlayerControlListener) host.player).onStartTrackingTouch(seekBar);
        }
    }

    /*停止拖动滚动条*/
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (host.player != null) {
            ((PlayerControlListener) host.player).onStopTrackingTouch(seekBar);
        }
    }
}
