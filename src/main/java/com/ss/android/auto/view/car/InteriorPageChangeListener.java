/*
 * Reports a gallery slide on each banner page selection except the first, which only sets the
 * owner's userScrolled flag; since the flag is never cleared, every later selection reports.
 */
package com.ss.android.auto.view.car;

import com.ss.android.basicapi.ui.view.OnPageChangeListener;

final class InteriorPageChangeListener implements OnPageChangeListener {
    final InteriorNormalHeaderFragment owner;

    InteriorPageChangeListener(InteriorNormalHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int pos) {
        // The first selection comes from the initial layout, not from the user.
        if (!owner.userScrolled) {
            owner.userScrolled = true;
            return;
        }
        owner.reportGallerySlide();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixel) {

    }
}
