/*
 * Opens the camera on a separate thread by handing the CameraView to the CameraManager singleton's
 * openCamera.
 */
package com.ss.android.media.camera.view;

import com.ss.android.media.camera.manager.CameraManager;

final class CameraStartThread extends Thread {
    final CameraView cameraView;

    CameraStartThread(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void run() {
        CameraManager.getInstance().openCamera(cameraView);
    }
}
