/*
 * Shows the bars when they are not all visible and hides them when they are; in mode 3 only the
 * top toolbar is switched.
 */
package com.ss.android.mediachooser.image;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.mediachooser.util.ViewUtils;

// Toggles the top and bottom bars when an image is tapped
final class BarsToggleListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    BarsToggleListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean show = false;
        boolean isBarsShown = this.fragment.isBarsShown();
        ViewGroup bar = this.fragment.mToolbar;
        if (!isBarsShown) {
            show = true;
        }
        // 0 is VISIBLE and 8 is GONE.
        ViewUtils.setVisibility(bar, !show ? 8 : 0);
        // Mode 3 hides the bottom bar during setup, so it is left alone here.
        if (this.fragment.mPreviewFrom != 3) {
            bar = this.fragment.mBottomBar;
            if (!isBarsShown) {
                show = true;
            }
            ViewUtils.setVisibility(bar, !show ? 8 : 0);
        }
    }
}
