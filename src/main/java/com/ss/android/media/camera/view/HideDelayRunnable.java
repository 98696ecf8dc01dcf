package com.ss.android.media.camera.view;

/**
 * Delayed task that hides the tip only if it is still VISIBLE (0).
 */
final class HideDelayRunnable implements Runnable {
    final CaptureLayout captureLayout;

    HideDelayRunnable(CaptureLayout layout) {
        super();
        captureLayout = layout;
    }

    @Override
    public final void run() {
        if (captureLayout.tipImage != null && captureLayout.tipImage.getVisibility() == 0) {
            captureLayout.tipImage.setVisibility(8);
        }
    }
}
