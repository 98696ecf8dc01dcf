/*
 * Keeps the cover header in step with its pager: each page selection, including those made by the
 * arrow buttons, updates the arrows for the new position and reports a gallery slide; scroll
 * callbacks are ignored.
 */
package com.ss.android.auto.view.car;

import android.support.v4.view.ViewPager;

final class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final CoverHeaderFragment owner;

    CoverPageChangeListener(CoverHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.updateArrowVisibility(position);
        owner.reportGallerySlide();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
