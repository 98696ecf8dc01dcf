/*
 * Subscribes to one image prefetch for the appearance fragment and turns the outcome into progress
 * on the shared appearModel. Successes raise sliderLoadedCount and failures raise
 * sliderCallbackCount. Both counters feed mCallbackPercent, and once that reaches 100 the status
 * becomes 1 and item 0 may be redrawn. The counters live on the fragment, so every subscriber adds
 * to the same totals.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ImageLoadSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment loader;
    final boolean enabled;
    final String url;
    final List images;

    ImageLoadSubscriber(CarAppearFragment fragment, boolean enabled, String url, List images) {
        super();
        loader = fragment;
        this.enabled = enabled;
        this.url = url;
        this.images = images;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> result) {
        // When enabled is false, the result is ignored entirely, counters included.
        if (!enabled) {
            return;
        }
        // Results for URLs that are not in currentPics are dropped and do not change the counts.
        if (loader.currentPics != null && loader.currentPics.contains(url)) {
            loader.sliderLoadedCount++;
            // This is integer math. With 3 of 8 images loaded, mPercent is 3 * 100 / 8 = 37.
            // mCallbackPercent also counts failures, so 3 loaded plus 5 failed gives 100.
            loader.appearModel.mPercent = loader.sliderLoadedCount * 100 / images.size();
            loader.appearModel.mCallbackPercent = 100 * (loader.sliderLoadedCount + loader.sliderCallbackCount) / images.size();
            if (loader.appearModel.mCallbackPercent >= 100) {
                loader.appearModel.mCurLoadingImgs = images;
                loader.appearModel.status = 1;
            } else {
                loader.appearModel.status = 2;
            }
            SimpleRecyclerAdapter adapter = loader.getAdapter();
            RecyclerItemStore store = null;
            if (adapter != null) {
                store = adapter.getDataSource();
            }
            // Only item 0 is redrawn, and only when clickIndex matches index. Passing payload 1
            // hands the bind a payload instead of requesting a plain full change.
            if (store != null && store.getItemCount() > 0 && loader.appearModel.clickIndex == loader.appearModel.index) {
                adapter.notifyItemChanged(0, 1);
            }
            loader.refreshLoadingProgress();
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> result) {
        if (!enabled) {
            return;
        }
        if (loader.currentPics != null && loader.currentPics.contains(url)) {
            // Unlike the success path, a failure is not counted at all when clickIndex differs
            // from index.
            if (loader.appearModel.clickIndex != loader.appearModel.index) {
                return;
            }
            loader.sliderCallbackCount++;
            loader.appearModel.mCallbackPercent = 100 * (loader.sliderLoadedCount + loader.sliderCallbackCount) / images.size();
            // On failure the item is redrawn only once all callbacks are in. The loading progress
            // is still refreshed on every counted failure.
            if (loader.appearModel.mCallbackPercent >= 100) {
                loader.appearModel.status = 1;
                loader.appearModel.mCurLoadingImgs = images;
                SimpleRecyclerAdapter adapter = loader.getAdapter();
                RecyclerItemStore store = null;
                if (adapter != null) {
                    store = adapter.getDataSource();
                }
                if (store != null && store.getItemCount() > 0 && loader.appearModel.clickIndex == loader.appearModel.index) {
                    adapter.notifyItemChanged(0, 1);
                }
            }
            loader.refreshLoadingProgress();
        }
    }
}
