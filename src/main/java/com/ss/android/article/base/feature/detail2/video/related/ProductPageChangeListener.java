/*
 * Reports a product show for each page selected in the product pager, passing the matching product
 * to VideoDetailView.reportProductShow; scroll callbacks do nothing.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.support.v4.view.ViewPager;

import com.ss.android.article.base.feature.detail.model.VideoRelatedProductBean;

import java.util.List;

final class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final List products;
    final VideoDetailView videoDetailView;

    ProductPageChangeListener(VideoDetailView videoDetailView, List products) {
        this.videoDetailView = videoDetailView;
        this.products = products;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // A null list or an out-of-range position reports nothing; for example, position 3 with
        // three products.
        if (products != null && position < products.size()) {
            VideoDetailView.reportProductShow(videoDetailView, (VideoRelatedProductBean) products.get(position));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
