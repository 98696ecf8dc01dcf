package com.ss.android.media.camera.view;

import android.view.View;

/**
 * Forwards clicks to the layout's leftClickListener, if one is set.
 */
final class TypeClickListener implements android.view.View.OnClickListener {
    final CaptureLayout captureLayout;

    TypeClickListener(CaptureLayout layout) {
        super();
        captureLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (captureLayout.leftClickListener != null) {
            captureLayout.leftClickListener.onClick(view);
        }
    }
}
