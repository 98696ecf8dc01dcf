/*
 * Toggles whether the current page's image is selected and enforces the multi-select limit, then
 * refreshes the confirm controls and the count badge.
 */
package com.ss.android.mediachooser.image;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.autoprice.R;

final class SelectClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    SelectClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        String currentImage = this.fragment.mAllImages.get(this.fragment.mCurIndex);
        boolean contains = this.fragment.mSelectedImages.contains(currentImage);
        String valueOf;
        if (contains) {
            this.fragment.mSelectedImages.remove(currentImage);
            this.fragment.setSelectButtonState(false);
            // After a removal the badge pops if any images remain and shrinks away if none do.
            this.fragment.playCountAnimation(this.fragment.mSelectedImages.size() != 0);
        } else if (this.fragment.mMultiSelect && this.fragment.mSelectedImages.size() >= this.fragment.mMaxImageCount) {
            Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.qi), new Object[]{Integer.valueOf(this.fragment.mMaxImageCount)}), Toast.LENGTH_SHORT).show();
            this.fragment.mSelectButton.setSelected(false);
            this.fragment.setSelectButtonState(false);
        } else {
            if (!this.fragment.mMultiSelect) {
                // Single-select replaces the earlier choice, so the list holds at most one image.
                this.fragment.mSelectedImages.clear();
            }
            this.fragment.setSelectButtonState(true);
            this.fragment.playCountAnimation(true);
            // The image is added after the animation call, so the count set below includes it.
            this.fragment.mSelectedImages.add(currentImage);
        }
        this.fragment.updateConfirmEnabled();
        TextView countView = this.fragment.mSelectedCountView;
        if (this.fragment.mSelectedImages.size() > 0) {
            valueOf = String.valueOf(this.fragment.mSelectedImages.size());
        } else {
            // With nothing selected the text is "1", matching the reset in playCountAnimation's
            // hide path.
            valueOf = "1";
        }
        countView.setText(valueOf);
    }
}
