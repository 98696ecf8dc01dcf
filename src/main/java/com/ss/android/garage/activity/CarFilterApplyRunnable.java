/*
 * Applies a loaded page of filter results on the UI side. It replaces the footer model's items and
 * updates the car count. It then pushes the model to the adapter, advances the page, hides the
 * error and no-result views, and preloads series images.
 */
package com.ss.android.garage.activity;

import com.ss.android.article.common.cache.ImagePreloader;

import java.util.ArrayList;
import java.util.List;

final class CarFilterApplyRunnable implements Runnable {

    final CarFilterActivity activity;
    final int position;
    final List articles;

    CarFilterApplyRunnable(CarFilterActivity activity, int position, List articles) {
        this.activity = activity;
        this.position = position;
        this.articles = articles;
    }

    public final void run() {
        this.activity.footerModel.clearItems();
        // A new ArrayList is passed, so the footer model never holds the seriesResults list object
        // itself.
        this.activity.footerModel.addItems(new ArrayList(this.activity.seriesResults));
        this.activity.updateCarCount(this.position);
        this.activity.adapter.updateDataSource(this.activity.footerModel);
        // CarFilterListLoader sends pageIndex as its offset, so this increment moves the next
        // request to the following page.
        this.activity.pageIndex++;
        this.activity.hideErrorView();
        this.activity.hideNoResultView();
        ImagePreloader.getInstance().preloadSeriesImages(this.articles);
    }
}
