/*
 * Relays a capture event to the CaptureLayout's own captureListener and does nothing when none is
 * set.
 */
package com.ss.android.media.camera.view;

import com.ss.android.media.camera.callback.CaptureCallback;

final class CaptureLayoutCallback implements CaptureCallback {
    final CaptureLayout captureLayout;

    CaptureLayoutCallback(CaptureLayout layout) {
        super();
        captureLayout = layout;
    }

    @Override
    public final void onCapture() {
        if (captureLayout.captureListener != null) {
            captureLayout.captureListener.onCapture();
        }
    }
}
