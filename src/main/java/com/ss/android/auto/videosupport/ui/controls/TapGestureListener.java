/*
 * Maps taps from the host's gestureDetector to player calls. A confirmed single tap reports
 * loading as false. A double tap asks for fullscreen when host.speedIndex is 1 and for play
 * otherwise.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoControlView host;

    TapGestureListener(VideoControlView host) {
        this.host = host;
    }

    /*点击事件*/
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (host.player != null) {
            ((PlayerControlListener) host.player).onLoadingChanged(false);
        }
        // Returns the base class result, which is false, so the event is not reported as consumed.
        return super.onSingleTapConfirmed(e);
    }

    /*双击*/
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (host.player != null) {
            if (host.speedIndex == 1) {
                if (host.player != null) {
                    ((PlayerControlListener) host.player).onFullScreenClicked();
                }
            } else {
                if (host.player != null) {
                    ((PlayerControlListener) host.player).onPlayClicked();
                }
            }
        }
        return super.onDoubleTap(e);
    }
}
