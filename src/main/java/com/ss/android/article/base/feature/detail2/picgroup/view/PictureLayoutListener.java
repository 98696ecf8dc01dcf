/*
 * Runs once, after the next global layout of contentLayout. It unregisters itself, records the
 * page index view's measured height, and shifts the page index and series tag views down by how
 * far that height exceeds titleHeight.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.os.Build;
import android.view.ViewTreeObserver;

final class PictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PictureDetailLayout layout;

    PictureLayoutListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16; older releases need the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.layout.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.layout.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.layout.viewHeight = this.layout.pageIndexView.getMeasuredHeight();
        // Example: viewHeight 120 and titleHeight 40 give 80. With bottomMargin 60, 80 > 60 and
        // both views shift by 80; with bottomMargin 90, both stay at 0.
        if (this.layout.viewHeight - this.layout.titleHeight > this.layout.bottomMargin) {
            this.layout.pageIndexView.setTranslationY(this.layout.viewHeight - this.layout.titleHeight);
            this.layout.seriesTagLayout.setTranslationY(this.layout.viewHeight - this.layout.titleHeight);
        } else {
            this.layout.pageIndexView.setTranslationY(0);
            this.layout.seriesTagLayout.setTranslationY(0);
        }
    }
}
