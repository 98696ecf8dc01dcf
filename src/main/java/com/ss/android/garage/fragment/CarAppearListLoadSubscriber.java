/*
 * Fresco subscriber for one slider image load in CarAppearFragment; every instance updates the
 * fragment's shared counters. A success raises sliderLoadedCount and a failure raises
 * sliderCallbackCount, and their sum over the image list size gives the callback percent. At 100
 * the model is marked complete, and if the clicked index is still current, onSliderImagesLoaded
 * receives both image lists. Results whose URL has left currentPics are ignored, so loads from an
 * earlier selection don't move the counters.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.CarAppearModel;

import java.util.List;

final class CarAppearListLoadSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment fragment;
    final List images;
    final CarAppearModel model;
    final String url;
    final List extraImages;

    CarAppearListLoadSubscriber(CarAppearFragment fragment, String url, CarAppearModel model, List images, List extraImages) {
        this.fragment = fragment;
        this.url = url;
        this.model = model;
        this.images = images;
        this.extraImages = extraImages;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> source) {
        // Counts this result only while its URL is still in the fragment's current picture set.
        if (this.fragment.currentPics != null && this.fragment.currentPics.contains(this.url)) {
            this.model.index = this.model.clickIndex;
            this.fragment.sliderLoadedCount = this.fragment.sliderLoadedCount + 1;
            // Integer percent of successful loads; for example, 3 loaded of 4 images gives 300 / 4
            // = 75.
            this.fragment.appearModel.mPercent = (this.fragment.sliderLoadedCount * 100) / this.images.size();
            // Counts failures as well, so this reaches 100 once every image has answered: 3 loaded
            // plus 1 failed of 4 gives 400 / 4 = 100, while mPercent stays 75.
            this.fragment.appearModel.mCallbackPercent = ((this.fragment.sliderLoadedCount + this.fragment.sliderCallbackCount) * 100) / this.images.size();
            // Status becomes 1 once every image has answered and 2 while some are still pending.
            if (this.fragment.appearModel.mCallbackPercent >= 100.0f) {
                this.fragment.appearModel.status = 1;
                // When clickIndex no longer equals index, the method returns here, skipping both
                // the row refresh and refreshLoadingProgress.
                if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    this.fragment.onSliderImagesLoaded(this.images, this.extraImages);
                } else {
                    return;
                }
            } else {
                this.fragment.appearModel.status = 2;
            }
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            RecyclerItemStore dataSource = adapter != null ? adapter.getDataSource() : null;
            // Rebinds only row 0 with payload 1, and only when the list has items and the
            // selection hasn't moved.
            if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                adapter.notifyItemChanged(0, Integer.valueOf(1));
            }
            this.fragment.refreshLoadingProgress();
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> source) {
        // The failure path uses the same URL filter but raises only sliderCallbackCount, leaving
        // mPercent at its last value.
        if (this.fragment.currentPics != null && this.fragment.currentPics.contains(this.url)) {
            this.model.index = this.model.clickIndex;
            this.fragment.sliderCallbackCount = this.fragment.sliderCallbackCount + 1;
            // For example, 2 loaded and 2 failed of 4 gives 100 here, while mPercent still reads
            // 50.
            this.fragment.appearModel.mCallbackPercent = ((this.fragment.sliderLoadedCount + this.fragment.sliderCallbackCount) * 100) / this.images.size();
            // Unlike the success path, a failure short of completion sets no status, and the row
            // refresh below runs only at completion.
            if (this.fragment.appearModel.mCallbackPercent >= 100.0f) {
                this.fragment.appearModel.status = 1;
                if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    this.fragment.onSliderImagesLoaded(this.images, this.extraImages);
                } else {
                    return;
                }
                SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
                RecyclerItemStore dataSource = adapter != null ? adapter.getDataSource() : null;
                if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    adapter.notifyItemChanged(0, Integer.valueOf(1));
                }
            }
            this.fragment.refreshLoadingProgress();
        }
    }
}
