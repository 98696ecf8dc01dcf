/*
 * Adapts the CameraView to CameraManager.CameraCallback; hiding the focus view this way keeps its
 * layout space, unlike GONE.
 */
package com.ss.android.media.camera.view;

import android.view.View;
import com.ss.android.media.camera.manager.CameraManager;

/**
 * Manager callback that makes the overlay INVISIBLE.
 */
final class HideOverlayCallback implements CameraManager.CameraCallback {
    final CameraView cameraView;

    HideOverlayCallback(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onHideOverlay() {
        cameraView.focusView.setVisibility(View.INVISIBLE);
    }
}
