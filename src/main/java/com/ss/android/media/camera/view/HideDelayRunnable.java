package com.ss.android.media.camera.view;

import android.view.View;

/**
 * Delayed task that hides the tip only if it is still VISIBLE.
 */
final class HideDelayRunnable implements Runnable {
    final CaptureLayout captureLayout;

    HideDelayRunnable(CaptureLayout layout) {
        super();
        captureLayout = layout;
    }

    @Override
    public final void run() {
        if (captureLayout.tipImage != null && captureLayout.tipImage.getVisibility() == View.VISIBLE) {
            captureLayout.tipImage.setVisibility(View.GONE);
        }
    }
}
