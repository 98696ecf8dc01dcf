package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.support.v4.view.ViewPager;

final class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

    final PictureDetailLayout layout;

    PicturePageChangeListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Reselecting the same page sends no slide event and leaves the counter alone, but
        // visibility and the series tag still refresh.
        if (position != this.layout.currentPos) {
            this.layout.currentPos = position;
            this.layout.onEvent("slide_pic");

            this.layout.updateTitle();
        }
        this.layout.setPageVisibility(position);

        // maxPicShown only grows and stays strictly below totalPics.
        if (position < this.layout.totalPics && position > this.layout.maxPicShown) {
            this.layout.maxPicShown = position;
        }

        // Fires on every selection of the final adapter page, including repeats, when a callback
        // is set (as the control clicks, it is optional).
        if (position == this.layout.adapter.getCount() - 1 && this.layout.callback != null) {
            this.layout.callback.onLastPageSelected();
        }

        this.layout.bindSeriesTag(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
