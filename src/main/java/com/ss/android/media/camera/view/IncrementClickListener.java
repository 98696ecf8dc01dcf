/*
 * Steps CameraView.flashMode on each click and redraws the flash icon; from 35 the increment gives
 * 36, which wraps back to 33.
 */
package com.ss.android.media.camera.view;

import android.view.View;

final class IncrementClickListener implements View.OnClickListener {
    final CameraView cameraView;

    IncrementClickListener(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onClick(View view) {
        // cycle through the modes 33..35
        cameraView.flashMode++;
        if (cameraView.flashMode > 35) {
            cameraView.flashMode = 33;
        }
        cameraView.updateFlashIcon();
    }
}
