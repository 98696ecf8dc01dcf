/*
 * On each finger-down that reaches FullControlView's root, calls its player's
 * onLoadingChanged(false).
 */
package com.ss.android.auto.videoplayer.autovideo.controls;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchListener implements View.OnTouchListener {

    final FullControlView owner;

    ControlTouchListener(FullControlView view) {
        this.owner = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 点击强制控制 当前loading状态为false
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.player != null) {
                owner.player.onLoadingChanged(false);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
