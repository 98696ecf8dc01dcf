/*
 * Closes the screen on click by finishing the view's context, but only when it is an Activity that
 * is not already finishing; other contexts are left alone.
 */
package com.ss.android.media.camera.view;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final CameraView cameraView;

    CloseClickListener(CameraView view) {
        super();
        cameraView = view;
    }

    @Override
    public final void onClick(View view) {
        if ((view.getContext() instanceof Activity) && !((Activity) view.getContext()).isFinishing()) {
            ((Activity) view.getContext()).finish();
        }
    }
}
