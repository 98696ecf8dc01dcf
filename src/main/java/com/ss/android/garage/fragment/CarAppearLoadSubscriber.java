/*
 * Fresco subscriber for one image load in CarAppearFragment, sharing the slider counters with the
 * other subscribers. A success raises sliderLoadedCount and a failure raises sliderCallbackCount.
 * When their sum reaches the image list size, the model is marked complete and the list is stored
 * in mCurLoadingImgs instead of being handed to a fragment callback. Results for URLs that have
 * left currentPics are dropped, and each counted result ends with refreshLoadingProgress.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.CarAppearModel;

import java.util.List;

final class CarAppearLoadSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment fragment;
    final List images;
    final CarAppearModel model;
    final String url;

    CarAppearLoadSubscriber(CarAppearFragment fragment, String url, CarAppearModel model, List images) {
        this.fragment = fragment;
        this.url = url;
        this.model = model;
        this.images = images;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> source) {
        // Drops a result whose URL is no longer among the fragment's current pictures, leaving all
        // counters untouched.
        if (this.fragment.currentPics != null && this.fragment.currentPics.contains(this.url)) {
            this.model.index = this.model.clickIndex;
            this.fragment.sliderLoadedCount = this.fragment.sliderLoadedCount + 1;
            // Integer division truncates: 2 loaded of 5 gives 200 / 5 = 40, and 1 of 3 gives 33.
            this.fragment.appearModel.mPercent = (this.fragment.sliderLoadedCount * 100) / this.images.size();
            // Includes failed loads, so 2 loaded and 3 failed of 5 gives 100 and completes the
            // batch.
            this.fragment.appearModel.mCallbackPercent = ((this.fragment.sliderLoadedCount + this.fragment.sliderCallbackCount) * 100) / this.images.size();
            if (this.fragment.appearModel.mCallbackPercent >= 100.0f) {
                this.fragment.appearModel.status = 1;
                // The finished list is published on the model with no clickIndex check, so it is
                // set even if the selection has moved.
                this.fragment.appearModel.mCurLoadingImgs = this.images;
            } else {
                this.fragment.appearModel.status = 2;
            }
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            RecyclerItemStore dataSource = adapter != null ? adapter.getDataSource() : null;
            // Payload 1 requests a partial rebind of row 0; this is skipped for an empty list or a
            // moved selection.
            if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                adapter.notifyItemChanged(0, Integer.valueOf(1));
            }
            this.fragment.refreshLoadingProgress();
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> source) {
        if (this.fragment.currentPics != null && this.fragment.currentPics.contains(this.url)) {
            this.model.index = this.model.clickIndex;
            this.fragment.sliderCallbackCount = this.fragment.sliderCallbackCount + 1;
            // The failure path leaves mPercent alone, so it keeps reflecting successful loads
            // only.
            this.fragment.appearModel.mCallbackPercent = ((this.fragment.sliderLoadedCount + this.fragment.sliderCallbackCount) * 100) / this.images.size();
            // A failure short of completion sets no status; status, the stored list and the row
            // refresh change only here, at completion.
            if (this.fragment.appearModel.mCallbackPercent >= 100.0f) {
                this.fragment.appearModel.status = 1;
                this.fragment.appearModel.mCurLoadingImgs = this.images;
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
