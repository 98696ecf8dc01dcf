/*
 * A single callback with no arguments, run when a picture is taken.
 */
package com.ss.android.media.camera.callback;

/**
 * Told when the capture button takes a picture.
 */
public interface CaptureCallback {
    void onCapture();
}
