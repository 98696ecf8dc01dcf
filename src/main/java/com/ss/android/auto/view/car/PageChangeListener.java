/*
 * Reports banner slides for AppearNormalHeader but skips the first page selection. The first call
 * only sets owner.scrolled, and each later call runs reportGallerySlide. Scroll-state and offset
 * callbacks do nothing.
 */
package com.ss.android.auto.view.car;

import com.ss.android.basicapi.ui.view.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
    final AppearNormalHeader owner;

    PageChangeListener(AppearNormalHeader appearNormalHeader) {
        this.owner = appearNormalHeader;
    }

    @Override
    public final void onPageSelected(int position) {
        if (!owner.scrolled) {
            owner.scrolled = true;
            return;
        }
        owner.reportGallerySlide();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
