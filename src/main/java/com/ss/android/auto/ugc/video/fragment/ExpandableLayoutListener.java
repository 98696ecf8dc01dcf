/*
 * Reacts to the expandable layout: on each scroll it restyles the title bar, picking the no-image
 * variant when the page has no images, and it mirrors top-margin changes onto the header when one
 * exists.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ExpandableLayoutListener implements com.ss.android.auto.ugc.video.view.ExpandableLayout.ExpandableLayoutListener {
    final UgcDetailFragment fragment;

    ExpandableLayoutListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onScrolled() {
        if (fragment.mIsNoImage) {
            fragment.changeTitleBarNoImage();
        } else {
            fragment.changeTitleBar();
        }
    }

    @Override
    public final void onTopMarginChanged(int i) {
        if (fragment.mExpandableHeader != null) {
            fragment.mExpandableHeader.setTopMargin(i);
        }
    }
}
