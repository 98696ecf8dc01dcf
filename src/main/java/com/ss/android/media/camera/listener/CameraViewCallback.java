/*
 * PreviewController calls startFocus to decide whether a tap focuses, and after a capture it calls
 * showBitmap and then onCaptureConfirm, in that order.
 */
package com.ss.android.media.camera.listener;

import android.graphics.Bitmap;

/**
 * The camera screen as the preview controller sees it: shows the focus box and the picture taken,
 * and hands the picture on.
 */
public interface CameraViewCallback {
    boolean startFocus(float x, float y);

    void showBitmap(Bitmap bitmap, boolean needMatchSize);

    void onCaptureConfirm();
}
