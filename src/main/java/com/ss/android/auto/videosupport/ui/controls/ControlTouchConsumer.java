/*
 * Touch listener that PlayerOverlayView sets on its error panel. Returning true consumes every
 * touch, so none reaches views beneath.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchConsumer implements View.OnTouchListener {

    final PlayerOverlayView overlay;

    ControlTouchConsumer(PlayerOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
