/*
 * CameraActivity implements this to save the bitmap and finish with the result.
 */
package com.ss.android.media.camera.listener;

import android.graphics.Bitmap;

/**
 * Told the picture the user confirmed on the camera view (null if none was taken).
 */
public interface CaptureResultListener {
    void onCaptureResult(Bitmap bitmap);
}
