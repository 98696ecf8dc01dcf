package com.ss.android.media.camera.view;

import com.ss.android.event.EventClick;
import com.ss.android.media.camera.callback.CaptureCallback;
import com.ss.android.media.camera.manager.CameraManager;

/**
 * Takes the photo when the capture button finishes, then hides the camera controls and reports the
 * click.
 */
final class ShootingFinishCallback implements CaptureCallback {
    final CameraView cameraView;

    ShootingFinishCallback(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onCapture() {
        // Ignored while the camera manager reports it cannot operate.
        if (!CameraManager.getInstance().canOperate()) {
            return;
        }
        CameraManager.getInstance().prepareAction();
        try {
            cameraView.previewController.capture();
        } catch (Exception e) {
            // If capture throws, the controls stay visible and no event is reported.
            return;
        }
        // 8 is GONE and 4 is INVISIBLE. The flash button and overlay keep their layout space.
        cameraView.rightButton.setVisibility(8);
        cameraView.flashButton.setVisibility(4);
        cameraView.leftButton.setVisibility(8);
        cameraView.switchButton.setVisibility(8);
        cameraView.focusView.setVisibility(4);
        new EventClick().page_id("page_shooting_know_car").obj_id("know_car_shooting").demand_id("100910").report();
    }
}
