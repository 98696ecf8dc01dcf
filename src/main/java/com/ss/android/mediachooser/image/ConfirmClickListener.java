/*
 * Confirms with the confirm button's id, which lets confirmSelection add the current image when
 * nothing is selected.
 */
package com.ss.android.mediachooser.image;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    ConfirmClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.confirmSelection(this.fragment.mConfirmButton.getId());
    }
}
