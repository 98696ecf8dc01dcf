/*
 * Handles the local-upload button. When the camera manager allows an operation and a left-click
 * listener is set, it hides the focus view, calls prepareAction, forwards the click, then reports
 * a click event.
 */
package com.ss.android.media.camera.view;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.media.camera.manager.CameraManager;

final class LocalUploadClickListener implements android.view.View.OnClickListener {
    final CameraView cameraView;

    LocalUploadClickListener(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onClick(View view) {
        // Both guards return before prepareAction, so a refused click changes nothing.
        if (!CameraManager.getInstance().canOperate()) {
            return;
        }
        if (cameraView.leftClickListener == null) {
            return;
        }
        cameraView.focusView.setVisibility(View.INVISIBLE);
        CameraManager.getInstance().prepareAction();
        cameraView.leftClickListener.onClick(view);
        new EventClick().page_id("page_shooting_know_car").obj_id("know_car_local_upload_photo").demand_id("100910").report();
    }
}
