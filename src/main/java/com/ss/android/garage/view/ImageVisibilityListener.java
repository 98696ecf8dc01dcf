/*
 * Passes each visibility change of a VisibilityDetectableView to the dialog's trackAdExposure,
 * with a flag for whether the view is now visible.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class ImageVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    private final GarageLargeImageDialog dialog;

    ImageVisibilityListener(GarageLargeImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean visible) {
        dialog.trackAdExposure(visible);
    }

}
