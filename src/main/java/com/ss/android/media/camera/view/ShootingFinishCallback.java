/*
 * Takes a shot when the capture button fires. After the camera manager's canOperate check and
 * prepareAction, it asks the preview controller to capture, then hides the other controls and
 * reports a click event.
 */
package com.ss.android.media.camera.view;

import android.view.View;
import com.ss.android.event.EventClick;
import com.ss.android.media.camera.callback.CaptureCallback;
import com.ss.android.media.camera.manager.CameraManager;

final class ShootingFinishCallback implements CaptureCallback {
    final CameraView cameraView;

    ShootingFinishCallback(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onCapture() {
        if (!CameraManager.getInstance().canOperate()) {
            return;
        }
        CameraManager.getInstance().prepareAction();
        // Any exception from capture returns at once, leaving every control visible and no event
        // reported.
        try {
            cameraView.previewController.capture();
        } catch (Exception e) {
            return;
        }
        // The flash button and overlay keep their layout space.
        cameraView.rightButton.setVisibility(View.GONE);
        cameraView.flashButton.setVisibility(View.INVISIBLE);
        cameraView.leftButton.setVisibility(View.GONE);
        cameraView.switchButton.setVisibility(View.GONE);
        cameraView.focusView.setVisibility(View.INVISIBLE);
        new EventClick().page_id("page_shooting_know_car").obj_id("know_car_shooting").demand_id("100910").report();
    }
}
