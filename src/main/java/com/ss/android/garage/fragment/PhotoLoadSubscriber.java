/*
 * Subscribes to one image load for CarAppearFragment's slider and updates the fragment's progress
 * counters. Each success raises sliderLoadedCount and each failure raises sliderCallbackCount, and
 * both feed the percentages on appearModel. The counters live on the fragment, so every subscriber
 * pending at once updates the same values. When successes plus failures cover all items, the model
 * is marked done. If the clicked index is also the current one, the fragment is told the slider
 * images are loaded.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class PhotoLoadSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment owner;
    /**
     * When false, both callbacks return at once and the load leaves the counters untouched.
     */
    final boolean enabled;
    /**
     * A result counts only while the fragment's currentPics still contains this key, so loads for
     * a replaced picture set are dropped.
     */
    final String key;
    final List items;
    final List pending;

    PhotoLoadSubscriber(CarAppearFragment owner, boolean enabled, String key,
                               List items, List pending) {
        this.owner = owner; this.enabled = enabled; this.key = key;
        this.items = items; this.pending = pending;
    }

    @Override
    protected void onNewResultImpl(DataSource<Void> dataSource) {
        if (!enabled) {
            return;
        }
        if (owner.currentPics == null || !owner.currentPics.contains(key)) {
            return;
        }
        owner.sliderLoadedCount++;
        // Integer percentages over the item count. Example: with 4 items, 1 loaded and 2 failed,
        // mPercent is 25 and mCallbackPercent is 75.
        owner.appearModel.mPercent = 100 * owner.sliderLoadedCount / items.size();
        owner.appearModel.mCallbackPercent = 100 * (owner.sliderLoadedCount +
                owner.sliderCallbackCount) / items.size();
        if (owner.appearModel.mCallbackPercent >= 100) {
            // Status 1 once every item has reported back, 2 while some are still outstanding.
            owner.appearModel.status = 1;
            // If another index was clicked in the meantime, this returns before the adapter
            // refresh and refreshLoadingProgress.
            if (owner.appearModel.clickIndex != owner.appearModel.index) {
                return;
            }
            owner.onSliderImagesLoaded(items, pending);
        } else {
            owner.appearModel.status = 2;
        }
        SimpleRecyclerAdapter adapter =
                owner.getAdapter();
        RecyclerItemStore dataBuilder = null;
        if (adapter != null) {
            dataBuilder = adapter.getDataSource();
        }
        if (dataBuilder != null && dataBuilder.getItemCount() > 0 &&
                owner.appearModel.clickIndex == owner.appearModel.index) {
            // Only the first adapter item is refreshed, with payload 1, and only while the clicked
            // index is the current one.
            adapter.notifyItemChanged(0, 1);
        }
        owner.refreshLoadingProgress();
    }

    @Override
    protected void onFailureImpl(
            DataSource<Void> dataSource) {
        if (!enabled) {
            return;
        }
        if (owner.currentPics == null || !owner.currentPics.contains(key)) {
            return;
        }
        // Failures advance only the combined counter, so mPercent keeps counting successful loads
        // alone.
        owner.sliderCallbackCount++;
        owner.appearModel.mCallbackPercent = 100 * (owner.sliderLoadedCount +
                owner.sliderCallbackCount) / items.size();
        // Unlike the success path, the adapter is not refreshed until every item has reported, and
        // the notification comes before the index check.
        if (owner.appearModel.mCallbackPercent >= 100) {
            owner.appearModel.status = 1;
            SimpleRecyclerAdapter adapter =
                    owner.getAdapter();
            RecyclerItemStore dataBuilder = null;
            if (adapter != null) {
                dataBuilder = adapter.getDataSource();
            }
            if (dataBuilder != null && dataBuilder.getItemCount() > 0 &&
                    owner.appearModel.clickIndex == owner.appearModel.index) {
                adapter.notifyItemChanged(0, 1);
            }
            if (owner.appearModel.clickIndex != owner.appearModel.index) {
                return;
            }
            owner.onSliderImagesLoaded(items, pending);
        }
        owner.refreshLoadingProgress();
    }
}
