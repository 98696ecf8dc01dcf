package com.ss.android.media.camera.view;

import android.view.View;

/**
 * Hides the tip on click before forwarding to the right-button listener. Either step is skipped if its
 * target is null.
 */
final class RecordClickListener implements android.view.View.OnClickListener {
    final CaptureLayout captureLayout;

    RecordClickListener(CaptureLayout layout) {
        super();
        captureLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (captureLayout.tipImage != null) {
            captureLayout.tipImage.setVisibility(View.GONE);
            captureLayout.disableTip();
        }
        if (captureLayout.rightClickListener != null) {
            captureLayout.rightClickListener.onClick(view);
        }
    }
}
