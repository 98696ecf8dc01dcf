/*
 * Keeps the fragment's current index, position label and select button in step with the pager, and
 * skips the callback caused by the initial jump.
 */
package com.ss.android.mediachooser.image;

import android.support.v4.view.ViewPager;

import com.ss.android.mediachooser.ExtraJsonProvider;

final class PageSelectListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewFragment fragment;

    PageSelectListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The callback caused by jumping to the initial index is skipped
        if (!this.fragment.mIgnorePageSelect) {
            if (this.fragment.getActivity() instanceof ExtraJsonProvider) {
                ((ExtraJsonProvider) this.fragment.getActivity()).getExtraJson();
            }
            this.fragment.mCurIndex = position;
            // The label shows a 1-based index over the number selected: position 2 with 5 images
            // selected gives "3/5".
            this.fragment.mPositionText.setText((this.fragment.mCurIndex + 1) + "/" + this.fragment.mSelectedImages.size());
            // Mode 3 has no select button to update.
            if (this.fragment.mPreviewFrom != 3) {
                this.fragment.setSelectButtonState(this.fragment.mSelectedImages.contains(this.fragment.mAllImages.get(this.fragment.mCurIndex)));
            }
        }
        // These two lines run even for the skipped callback, so the flag suppresses only one
        // event.
        this.fragment.mAdapter.clearHolders();
        this.fragment.mIgnorePageSelect = false;
    }
}
