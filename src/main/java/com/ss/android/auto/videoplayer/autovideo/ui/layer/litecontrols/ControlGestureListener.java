/*
 * Turns taps recognized by the presenter's GestureDetector into player callbacks. A confirmed
 * single tap reports onLoadingChanged(false), and a double tap goes to the full-screen or
 * small-screen handler depending on the presenter's screenMode. Each callback is skipped when the
 * presenter has no player.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LiteControlPresenter presenter;


    ControlGestureListener(LiteControlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.presenter.player != null) {
            this.presenter.player.onLoadingChanged(false);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (this.presenter.player != null) {
            // screenMode 1 is set by hideLoading, and 0 by showLoading or onFullScreenSwitch, so
            // this branch follows whichever of those ran last.
            if (this.presenter.screenMode == 1) {
                if (this.presenter.player != null) {
                    this.presenter.player.onFullScreenModeDoubleTap();
                }
            } else {
                if (this.presenter.player != null) {
                    this.presenter.player.onSmallScreenModeDoubleTap();
                }
            }
        }
        return super.onDoubleTap(e);
    }
}
