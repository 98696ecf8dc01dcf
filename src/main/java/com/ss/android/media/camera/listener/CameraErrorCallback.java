/*
 * CameraManager reports failures to open the camera, set up the preview or decode a picture
 * through onError.
 */
package com.ss.android.media.camera.listener;

/**
 * Told when the camera cannot be opened or used.
 */
public interface CameraErrorCallback {
    void onError();
}
