/*
 * Switches between cameras on click, unless the camera manager refuses or the optional
 * switchCameraChecker vetoes it. After switching it refreshes the tip, sets up the flash button
 * for the new camera and reports a click event.
 */
package com.ss.android.media.camera.view;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.media.camera.manager.CameraManager;

final class SelfieClickListener implements android.view.View.OnClickListener {
    final CameraView cameraView;

    SelfieClickListener(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onClick(View view) {
        if (!CameraManager.getInstance().canOperate())
            return;

        // A null checker imposes no veto.
        if (cameraView.switchCameraChecker != null) {
            if (!cameraView.switchCameraChecker.canSwitch()) {
                return;
            }
        }

        cameraView.focusView.setVisibility(View.INVISIBLE);
        CameraManager.getInstance().prepareAction();
        // The surface holder and previewRatio are passed so the new camera can preview on the same
        // surface.
        cameraView.previewController.switchCamera(cameraView.videoView.getHolder(), cameraView.previewRatio);
        cameraView.updateTip();
        // The front camera hides the flash button but keeps its space; the back camera shows it
        // and resets flashMode to 35 before redrawing the icon.
        if (CameraManager.getInstance().isFrontCamera()) {
            cameraView.flashButton.setVisibility(View.INVISIBLE);
        } else {
            cameraView.flashButton.setVisibility(View.VISIBLE);
            cameraView.flashMode = 35;
            cameraView.updateFlashIcon();
        }

        new EventClick().page_id("page_shooting_know_car").obj_id("know_car_selfie").demand_id("100910").report();
    }
}
