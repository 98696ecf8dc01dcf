/*
 * Handles the back button: in preview mode 3 it confirms with the back button's own id, so no
 * current image is added; otherwise it finishes the preview.
 */
package com.ss.android.mediachooser.image;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    BackClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.mPreviewFrom == 3) {
            this.fragment.confirmSelection(this.fragment.mBackButton.getId());
        } else {
            this.fragment.finishPreview();
        }
    }
}
